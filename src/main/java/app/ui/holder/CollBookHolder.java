/*
 * Shows one bookshelf cell for a ReadBookBean, with cover, title, looked-up cate, an update flag
 * and a delete checkbox. The edit-mode state is read from ReaderCache.AppSettings only inside
 * bindData. After edit mode is toggled, rows must be rebound before the checkboxes and shading
 * appear or disappear. The delete mark itself lives in the bean's isDelBook.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadBookBean;
import com.norsarex.reader.widget.SmoothCheckBox;
import com.gcssloop.widget.RCImageView;

import app.mvp.item.BaseItemBinder;
import app.res.ReaderCache;
import app.util.ImageLoader;
import app.util.StringLookup;

public final class CollBookHolder extends BaseItemBinder<ReadBookBean> {
    public RCImageView cover;
    public TextView title;
    public TextView author;
    public ImageView updateFlag;
    public SmoothCheckBox delCheckBox;

    @Override
    public void bindData(ReadBookBean readBookBean, int position) {
        // Unlike BookBriefHolder, the cover load is started even when the thumb is null.
        ImageLoader.loadBookCover(getContext(), readBookBean.getThumb(), cover);
        if (title != null)
            title.setText(readBookBean.getTitle());
        if (author != null) {
            author.setText(StringLookup.INSTANCE.lookup(readBookBean.getCate()));
        }
        if (updateFlag != null) {
            // GONE removes the flag's space when the book has no update.
            updateFlag.setVisibility(readBookBean.getIsUpdate() ? View.VISIBLE : View.GONE);
        }

        if (delCheckBox != null) {
            // A book can still be marked isDelBook while not in edit mode. It then stays checked
            // but hidden, and it is not shaded.
            delCheckBox.setVisibility(ReaderCache.AppSettings.isEditMode() ? View.VISIBLE : View.GONE);
        }
        if (delCheckBox != null) {
            delCheckBox.setChecked(readBookBean.isDelBook());
        }

        // Shade the cover of a book marked for deletion while editing
        if (readBookBean.isDelBook() && ReaderCache.AppSettings.isEditMode()) {
            if (cover != null) {
                cover.setColorFilter(ContextCompat.getColor(cover.getContext(), R.color.image_shade));
            }
        } else {
            if (cover != null) {
                // The filter must be cleared. A reused cover may still carry the shade left from a
                // book that was marked for deletion.
                cover.setColorFilter(null);
            }
        }
        if (delCheckBox != null) {
            // Making the checkbox neither clickable nor focusable keeps it from taking the tap.
            // Its ticked state changes only when isDelBook changes and the row is bound again.
            delCheckBox.setClickable(false);
        }
        if (delCheckBox != null) {
            delCheckBox.setFocusable(false);
        }



    }

    @Override
    public void onViewCreated() {
        cover = findView(R.id.coll_book_iv_cover);
        title = findView(R.id.bookshelf_tv_title);
        author = findView(R.id.bookshelf_tv_author);
        updateFlag = findView(R.id.item_book_update_flag);
        delCheckBox = findView(R.id.book_cb_del);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coll_book;
    }


}
