/*
 * Shows one daily-recommendation cell with just a book cover and title. onViewCreated resolves
 * both views before bindData fills them.
 */
package app.ui.holder;

import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.gcssloop.widget.RCImageView;

import app.mvp.item.BaseItemBinder;
import app.util.ImageLoader;

public final class DailyRecommendHolder extends BaseItemBinder<ReadBookBean> {
    public RCImageView cover;
    public TextView title;

    @Override
    public void bindData(ReadBookBean readBookBean, int position) {
        // The cover load is started without checking for a null thumb.
        ImageLoader.loadBookCover(getContext(), readBookBean.getThumb(), cover);
        if (title != null)
            title.setText(readBookBean.getTitle());
    }

    @Override
    public void onViewCreated() {
        // The same view IDs as the bookshelf cell are looked up, but inside the
        // item_daily_recommend_book layout.
        cover = findView(R.id.coll_book_iv_cover);
        title = findView(R.id.bookshelf_tv_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_daily_recommend_book;
    }
}
