/*
 * Fills one book-summary row from a ReadBookBean: cover, title, the looked-up cate value, info
 * text and a completion label. The base binder is expected to call onViewCreated once to resolve
 * the views, then bindData for each item shown. Until onViewCreated runs, every view field is
 * null.
 */
package app.ui.holder;

import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.gcssloop.widget.RCImageView;

import app.mvp.item.BaseItemBinder;
import app.util.ImageLoader;
import app.util.StringLookup;

public final class BookBriefHolder extends BaseItemBinder<ReadBookBean> {
    public RCImageView cover;
    public TextView title;
    public TextView author;
    public TextView brief;
    public TextView full;

    @Override
    public void bindData(ReadBookBean readBookBean, int position) {
        // The cover is loaded only when a thumb is present. With a null thumb, no load is started
        // for this row.
        if(readBookBean.getThumb() != null) {
            ImageLoader.loadBookCover(getContext(), readBookBean.getThumb(), cover);
        }
        if (title != null) {
            title.setText(readBookBean.getTitle());
        }
        if (author != null) {
            author.setText(StringLookup.INSTANCE.lookup(readBookBean.getCate()));
        }
        if (brief != null) {
            brief.setText(readBookBean.getInfo());
        }

        if (full != null) {
            // Comparing as "0".equals keeps a null value safe. "0" shows book_no_full, while any
            // other value, including "1" or null, shows book_is_full.
            full.setText("0".equals(readBookBean.getFull()) ? R.string.book_no_full: R.string.book_is_full);
        }

    }

    @Override
    public void onViewCreated() {
        cover = findView(R.id.book_brief_iv_portrait);
        title = findView(R.id.book_brief_tv_title);
        author = findView(R.id.book_brief_tv_author);
        brief = findView(R.id.book_brief_tv_brief);
        full = findView(R.id.book_tv_full);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book_brief;
    }


}
