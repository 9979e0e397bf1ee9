/*
 * Shows one recommended-book cell with a cover, title and looked-up cate value. onViewCreated
 * resolves the three views before bindData fills them.
 */
package app.ui.holder;

import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.gcssloop.widget.RCImageView;

import app.mvp.item.BaseItemBinder;
import app.util.ImageLoader;
import app.util.StringLookup;

public final class RecommendBookHolder extends BaseItemBinder<ReadBookBean> {
    public RCImageView cover;
    public TextView title;
    public TextView author;

    @Override
    public void bindData(ReadBookBean book, int position) {
        // The cover is loaded only when a thumb is present, unlike the bookshelf cell.
        if (book.getThumb() != null) {
            ImageLoader.loadBookCover(getContext(), book.getThumb(), cover);
        }

        if (title != null) {
            title.setText(book.getTitle());
        }
        if (author != null) {
            // The author view shows the cate value after it passes through StringLookup.
            author.setText(StringLookup.INSTANCE.lookup(book.getCate()));
        }
    }

    @Override
    public void onViewCreated() {
        // The bookshelf cell's view IDs are reused inside the item_recommend_book layout.
        cover = findView(R.id.coll_book_iv_cover);
        title = findView(R.id.bookshelf_tv_title);
        author = findView(R.id.bookshelf_tv_author);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommend_book;
    }
}
