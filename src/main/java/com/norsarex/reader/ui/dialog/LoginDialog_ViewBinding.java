/*
 * Binds LoginDialog's cancel and confirm buttons by id from the source view, failing if either one
 * is missing or is not a Button. unbind clears both fields and the target, so a second call throws
 * because target is then null.
 */
package com.norsarex.reader.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsarex.reader.R;

public class LoginDialog_ViewBinding implements Unbinder {
    public LoginDialog target;

    public LoginDialog_ViewBinding(LoginDialog target, View source) {
        this.target = target;

        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.dialog_btn_cancel, "field 'mBtnCancel'", Button.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'mBtnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        LoginDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBtnCancel = null;
        target.mBtnConfirm = null;
    }
}
