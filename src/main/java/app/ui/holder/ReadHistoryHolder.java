/*
 * Shows one reading-history row with cover, title, looked-up cate, info text and a delete
 * checkbox. Edit mode is read from ReaderCache.AppSettings during bindData, so changes to it show
 * only after a rebind. The delete mark is carried by the bean's isDelBook and is only displayed
 * here.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norsarex.reader.R;
import com.norsarex.reader.model.readbean.ReadBookHistoryBean;
import com.norsarex.reader.widget.SmoothCheckBox;
import com.gcssloop.widget.RCImageView;

import app.mvp.item.BaseItemBinder;
import app.res.ReaderCache;
import app.util.ImageLoader;
import app.util.StringLookup;

public final class ReadHistoryHolder extends BaseItemBinder<ReadBookHistoryBean> {
    public RCImageView cover;
    public TextView title;
    public TextView author;
    public TextView info;
    public SmoothCheckBox delCheckBox;


    @Override
    public void bindData(ReadBookHistoryBean readBookBean, int position) {
        // The cover load is started even when the thumb is null.
        ImageLoader.loadBookCover(getContext(), readBookBean.getThumb(), cover);
        if (title != null) {
            title.setText(readBookBean.getTitle());
        }
        if (author != null) {
            author.setText(StringLookup.INSTANCE.lookup(readBookBean.getCate()));
        }
        if (info != null) {
            info.setText(readBookBean.getInfo());
        }
        if (delCheckBox != null) {
            // Outside edit mode the checkbox is GONE and takes no space, even when the book is
            // marked.
            delCheckBox.setVisibility(ReaderCache.AppSettings.isEditMode() ? View.VISIBLE : View.GONE);
        }
        if (delCheckBox != null) {
            delCheckBox.setChecked(readBookBean.isDelBook());
        }

        if (delCheckBox != null) {
            // The checkbox cannot take taps or focus, so it only reflects isDelBook, which is read
            // on each bind.
            delCheckBox.setClickable(false);
        }
        if (delCheckBox != null) {
            delCheckBox.setFocusable(false);
        }



        // Shade the cover of a book marked for deletion while editing
        if (readBookBean.isDelBook() && ReaderCache.AppSettings.isEditMode()) {
            if (cover != null) {
                cover.setColorFilter(ContextCompat.getColor(cover.getContext(), R.color.image_shade));
            }
        } else {
            if (cover != null) {
                // The shade must be cleared here, because a reused cover may still carry it from
                // an earlier marked book.
                cover.setColorFilter(null);
            }
        }

    }

    @Override
    public void onViewCreated() {
        // These IDs match BookBriefHolder, but they are looked up inside the separate
        // item_read_history layout.
        cover = findView(R.id.book_brief_iv_portrait);
        title = findView(R.id.book_brief_tv_title);
        author = findView(R.id.book_brief_tv_author);
        info = findView(R.id.book_brief_tv_brief);
        delCheckBox = findView(R.id.book_cb_del);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_read_history;
    }


}
