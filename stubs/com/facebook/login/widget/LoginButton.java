// Stand-in for the Facebook SDK's com.facebook.login.widget.LoginButton: a button whose click
// starts the login through LoginManager (activity for result, see CallbackManager) with the
// permissions set on it.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {

    private List<String> permissions = Collections.emptyList();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every click starts a login, even after one succeeded; the SDK's button then offers
        // log-out instead and sets its own label, which this stub leaves empty.
        setOnClickListener(v -> LoginManager.getInstance().logInWithReadPermissions(activity(), permissions));
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
