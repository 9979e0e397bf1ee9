/*
 * Binds and releases the five views of BuyChaptersOneDialog. The constructor looks up each view by
 * id in the source view and assigns it to the dialog's matching field; Utils fails if a view is
 * missing or has the wrong type. unbind clears those fields along with the target, so it works
 * only once.
 */
package com.norsarex.reader.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsarex.reader.R;

public class BuyChaptersOneDialog_ViewBinding implements Unbinder {
    public BuyChaptersOneDialog target;

    public BuyChaptersOneDialog_ViewBinding(BuyChaptersOneDialog target, View source) {
        this.target = target;

        target.mBtnBuy1 = Utils.findRequiredViewAsType(source, R.id.dialog_btn_one, "field 'mBtnBuy1'", Button.class);
        target.mBtnBuyCustom = Utils.findRequiredViewAsType(source, R.id.dialog_btn_custom, "field 'mBtnBuyCustom'", Button.class);
        target.mChapterTitle = Utils.findRequiredViewAsType(source, R.id.dialog_chapter_title, "field 'mChapterTitle'", TextView.class);
        target.mChapterPrice = Utils.findRequiredViewAsType(source, R.id.dialog_chapter_price, "field 'mChapterPrice'", TextView.class);
        target.mChapterBalance = Utils.findRequiredViewAsType(source, R.id.dialog_chapter_balance, "field 'mChapterBalance'", TextView.class);
    }

    @Override
    public void unbind() {
        BuyChaptersOneDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call throw instead of silently
        // running again.
        this.target = null;
        target.mBtnBuy1 = null;
        target.mBtnBuyCustom = null;
        target.mChapterTitle = null;
        target.mChapterPrice = null;
        target.mChapterBalance = null;
    }
}
