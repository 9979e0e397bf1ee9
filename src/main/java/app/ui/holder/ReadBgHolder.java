/*
 * Shows one reading-background swatch, taken from a Drawable. bindData always hides the check
 * mark. showChecked then marks the chosen swatch, so it must be called after bindData for that
 * row.
 */
package app.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.norsarex.reader.R;

import app.mvp.item.BaseItemBinder;

public final class ReadBgHolder extends BaseItemBinder<Drawable> {
    public View bgView;
    public ImageView checkedIcon;

    @Override
    public int getLayoutId() {
        return R.layout.item_read_bg;
    }

    @Override
    public void bindData(Drawable data, int position) {
        bgView.setBackground(data);
        // Hiding the mark on every bind stops a reused swatch from staying checked.
        this.checkedIcon.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated() {
        bgView = findView(R.id.read_bg_view);
        checkedIcon = findView(R.id.read_bg_iv_checked);
    }


    /**
     * Nothing in this class hides the mark again except the next bindData.
     */
    public final void showChecked() {
        checkedIcon.setVisibility(View.VISIBLE);
    }
}
