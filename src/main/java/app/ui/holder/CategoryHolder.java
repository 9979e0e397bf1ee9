/*
 * Shows one chapter entry in a chapter list, with a lock icon for chapters that are locked.
 * bindData always returns the row to its default look, unselected with the default text colour.
 * highlight() then marks the current chapter. Because the two methods change the same text view,
 * highlight must be called after bindData, or the next bind will undo it.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norsarex.reader.R;
import com.norsarex.reader.utils.StringUtils;

import com.norsarex.reader.widget.page.TxtChapter;
import app.mvp.item.BaseItemBinder;

public final class CategoryHolder extends BaseItemBinder<TxtChapter> {
    public TextView chapterText;
    public ImageView lockIcon;

    @Override
    public void bindData(TxtChapter chapterInfo, int position) {
        // The reset is needed because rows are reused. A row highlighted for an earlier chapter
        // would otherwise keep its red, selected look.
        chapterText.setSelected(false);
        Context context = this.getContext();
        chapterText.setTextColor(ContextCompat.getColor(context, R.color.nb_text_default));
        // The title goes through convertText before it is shown, not as it was stored.
        chapterText.setText(StringUtils.INSTANCE.convertText(chapterInfo.getTitle()));
        // The lock is shown only for chapters that are neither free nor bought
        if (!(chapterInfo.isVip() || chapterInfo.isPaid())) {
            lockIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so a hidden lock still keeps its layout space.
            lockIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated() {
        chapterText = findView(R.id.category_tv_chapter);
        lockIcon = findView(R.id.category_iv_lock);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category;
    }

    /**
     * Marks this row as the current one by turning its text red and setting it selected. Its only
     * undo is the reset at the top of bindData.
     */
    public final void highlight() {
        Context context = this.getContext();
        chapterText.setTextColor(ContextCompat.getColor(context, R.color.light_red));
        chapterText.setSelected(true);
    }
}
