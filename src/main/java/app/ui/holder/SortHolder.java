/*
 * Shows one category tile from a ReadClassifyBean: its name and its picture. onViewCreated
 * resolves both views before bindData fills them.
 */
package app.ui.holder;

import android.widget.TextView;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadClassifyBean;
import com.gcssloop.widget.RCImageView;

import app.mvp.item.BaseItemBinder;
import app.util.ImageLoader;

public final class SortHolder extends BaseItemBinder<ReadClassifyBean> {
    public TextView type;
    public RCImageView cover;

    @Override
    public void bindData(ReadClassifyBean classify, int position) {
        if (type != null) {
            type.setText(classify.getName());
        }
        // Unlike the book holders, the picture goes through loadUploadedImage on
        // ImageLoader.INSTANCE, with no null check on pic.
        ImageLoader.INSTANCE.loadUploadedImage(getContext(),classify.getPic(),cover);
    }

    @Override
    public void onViewCreated() {
        type = findView(R.id.sort_tv_type);
        cover = findView(R.id.book_iv_cover);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sort;
    }
}
