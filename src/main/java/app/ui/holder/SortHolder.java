package app.ui.holder;

import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadClassifyBean;
import com.gcssloop.widget.RCImageView;

import app.mvp.item.BaseItemBinder;
import app.util.ImageLoader;

/**
 * Binds a category tile: its name and an uploaded picture.
 */
public final class SortHolder extends BaseItemBinder<ReadClassifyBean> {
    public TextView type;
    public RCImageView cover;

    @Override
    public void bindData(ReadClassifyBean history, int position) {
        if (type != null) {
            type.setText(history.getName());
        }
        // Uses loadUploadedImage rather than loadBookCover, and runs even when the name view is
        // missing.
        ImageLoader.INSTANCE.loadUploadedImage(getContext(),history.getPic(),cover);
    }

    @Override
    public void onViewCreated() {
        type = (TextView) findView(R.id.sort_tv_type);
        cover = (RCImageView) findView(R.id.book_iv_cover);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sort;
    }
}
