/*
 * Bottom dialog with cancel and confirm buttons: cancel only closes it, while confirm closes it
 * and posts a ChapterItem with page set to 1 on RxBus for a subscriber to act on. onCreate binds
 * the two buttons with ButterKnife, sizes the window and wires the clicks; onDetachedFromWindow
 * releases the bindings.
 */
package com.norsarex.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norsarex.reader.R;

import app.res.RxBus;
import reader.core.model.ChapterItem;

public class LoginDialog extends Dialog {

    public Unbinder unbinder;

    @BindView(R.id.dialog_btn_cancel)
    public Button mBtnCancel;
    @BindView(R.id.dialog_btn_confirm)
    public Button mBtnConfirm;

    public LoginDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_buy_login);
        unbinder = ButterKnife.bind(this);
        setWindow();
        initEvents();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    public final void initEvents() {
        mBtnCancel.setOnClickListener(v -> dismiss());

        mBtnConfirm.setOnClickListener(v -> {
            this.dismiss();
            ChapterItem chapterItem = new ChapterItem();
            // Only the page is set on this ChapterItem; every other field keeps the value the
            // no-argument constructor gives it.
            chapterItem.setPage(1);
            RxBus.getInstance().post(chapterItem);
        });
    }

    public final void setWindow() {
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = LinearLayout.LayoutParams.FILL_PARENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.horizontalMargin = 0;
    }
}
