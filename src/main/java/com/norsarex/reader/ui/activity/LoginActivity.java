/*
 * Signs the user in with Google or Facebook and sends the resulting profile to the presenter for
 * registration. The Google button starts the sign-in intent with request code 100, and
 * onActivityResult passes its result through handleSignInResult and handleGoogleAccount to
 * sendLogin with loginType 0. The Facebook button clicks the LoginButton, whose callback
 * (registered in initSignIn) receives a token; requestFacebookProfile then fetches the Graph
 * profile asynchronously and calls sendLogin with loginType 1. The presenter answers through
 * showUser, which stores the user and finishes with RESULT_OK. initSignIn must have created
 * callbackManager before any activity result arrives.
 */
package com.norsarex.reader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.norsarex.reader.R;
import com.norsarex.reader.model.local.BookRepository;
import com.norsarex.reader.model.readbean.UserBean;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import app.res.Id;
import app.res.ReaderCache;
import app.mvp.PresenterActivity;
import app.user.UserPresenter;
import app.user.view.UserContract;
import app.user.view.UserView;
import app.util.Logger;

import java.util.Collections;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class LoginActivity extends PresenterActivity<UserContract> implements UserView {

    /**
     * Created in initSignIn; onActivityResult passes every result to it first.
     */
    public CallbackManager callbackManager;
    /**
     * Built in initSignIn with the email scope; its sign-in intent drives the Google button.
     */
    public GoogleSignInClient googleClient;

    public HashMap<Integer, View> viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        RelativeLayout layout = (RelativeLayout) this.findCachedView(Id.google_rl_login);
        View.OnClickListener listener = new View.OnClickListener() {
            public final void onClick(View it) {
                GoogleSignInClient client = LoginActivity.getGoogleClient(LoginActivity.this);
                Intent signIntent = client != null ? client.getSignInIntent() : null;
                // Request code 100 is the one onActivityResult matches to handle the Google
                // result.
                LoginActivity.this.startActivityForResult(signIntent, 100);
            }
        };
        layout.setOnClickListener(listener);
        layout = (RelativeLayout) this.findCachedView(Id.fb_rl_login);
        listener = new View.OnClickListener() {
            public final void onClick(View it) {
                // Ends any current Facebook session first, so the LoginButton click starts a new
                // login.
                LoginManager.getInstance().logOut();
                LoginActivity.this.findCachedView(Id.fb_login_button).performClick();
            }
        };
        layout.setOnClickListener(listener);
        TextView textView;
        View.OnClickListener privacyListener;
        textView = (TextView) this.findCachedView(Id.login_tv_privacy);
        privacyListener = new View.OnClickListener() {
            public final void onClick(View it) {
                WebViewActivity.Launcher launcher = WebViewActivity.launcher;
                Activity activity = LoginActivity.this;
                String title = LoginActivity.this.getString(com.norsarex.reader.R.string.privacy_agreement);
                // Opens the privacy page in WebViewActivity, titled with the privacy_agreement
                // string.
                launcher.start(activity, title, "https://docs.example/document/d/PRIVACY_DOC_ID/edit");
            }
        };
        textView.setOnClickListener(privacyListener);
    }

    @Override
    public void initData() {
        super.initData();
        this.initSignIn();
    }

    @Override
    public UserContract createPresenter() {
        return new UserPresenter();
    }

    public final void initSignIn() {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Asking for the email scope lets handleGoogleAccount read the account's email.
        builder.requestEmail();
        this.googleClient = GoogleSignIn.getClient(this, builder.build());
        GoogleSignIn.getLastSignedInAccount(this);
        // Must exist before onActivityResult runs, which dereferences it.
        callbackManager = CallbackManager.Factory.create();
        ((LoginButton) this.findCachedView(Id.fb_login_button)).setPermissions(Collections.singletonList("email"));
        ((LoginButton) this.findCachedView(Id.fb_login_button)).registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Intrinsics.checkParameterIsNotNull(loginResult, "loginResult");
                LoginActivity activity = LoginActivity.this;
                AccessToken accessToken = loginResult.getAccessToken();
                Intrinsics.checkExpressionValueIsNotNull(accessToken, "loginResult.accessToken");
                // Passes the token on so the profile can be fetched with it.
                LoginActivity.forwardFacebookToken(activity, accessToken);
            }


            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                Intrinsics.checkParameterIsNotNull(exception, "exception");
                // Errors are only logged, and cancel does nothing, so in both cases the user stays
                // on this screen.
                Logger.logDebug(exception);
            }
        });
    }

    @Override
    public void showResult(int code, String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onToolbarReady(Toolbar toolbar, TextView textView) {
        super.onToolbarReady(toolbar, textView);
        if (textView != null) {
            textView.setText(R.string.login_title);
        }
    }

    @Override
    public void showUser(UserBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        // Clears the pref_token_exist flag, marks the bean as registered with 1, saves it and
        // makes it the current user, then returns RESULT_OK to the caller.
        this.getSharedPrefs().edit().putBoolean("pref_token_exist", false).apply();
        bean.setIsRegister(1);
        BookRepository.getInstance().saveUserBean(bean);
        ReaderCache.currentUser = bean;
        Toast.makeText(this, R.string.login_success, Toast.LENGTH_SHORT).show();
        this.setResult(RESULT_OK);
        this.finish();

    }

    public final void handleGoogleAccount(GoogleSignInAccount account) {
       // A null account, which a failed sign-in produces, sends nothing.
       if(account != null){
           String name = account.getDisplayName();
           String email = account.getEmail();
           // The Google account id is used as the union id.
           String unionID = account.getId();
           Uri uri = account.getPhotoUrl();
           String avatar = null;
           if (uri!=null){
               avatar = uri.toString();
           }
           // The Google path sends loginType 0 and no token; the Facebook path sends 1.
           sendLogin(unionID, 0, name, email, avatar, null);
       }

    }

    public final void requestFacebookProfile(AccessToken accessToken) {
        Bundle para = new Bundle();
        // Limits the Graph reply to these profile fields.
        para.putString("fields", "id,name,gender,picture,email");

        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
           public final void onCompleted(JSONObject json, GraphResponse response) {
               if(json != null){
                   try{
                       String unionId = json.optString("id");
                       String name = json.optString("name");
                       // The avatar URL is built from the user id rather than taken from the
                       // returned picture field.
                       String avatar = "https://graph.facebook.com/" + unionId + "/picture?type=large";
                       String email = json.optString("email");
                       // optString does not throw for missing fields, so a partial profile is
                       // still sent.
                       LoginActivity.forwardLogin(LoginActivity.this, unionId, 1, name, email, avatar, null);
                   }catch (Exception exception){
                       exception.printStackTrace();
                   }
               }
           }
       });
        Intrinsics.checkExpressionValueIsNotNull(graphRequest, "graphRequest");
        graphRequest.setParameters(para);
        // Runs off the calling thread; the callback above fires when the reply arrives.
        graphRequest.executeAsync();

    }

    public final void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try{
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            this.handleGoogleAccount(account);
        }catch (ApiException ex){
            // The failure is logged with its status code, and the null account below makes
            // handleGoogleAccount do nothing.
            Log.w(getTag(), "signInResult:failed code=" + ex.getStatusCode());
            this.handleGoogleAccount(null);
        }

    }

    public final void sendLogin(String unionId, int loginType, String name, String email, String avatar, String token) {
        UserContract userPresenter = this.presenter;
        if (userPresenter != null) {
            // Sends the stored unique_id (null if none was saved) together with the profile; with
            // no presenter, nothing is sent.
            userPresenter.register(this.getSharedPrefs().getString("unique_id", null), unionId, loginType, name, email, avatar, token);
        }

    }

    /**
     * A lookup that finds nothing stores null, and the id is searched for again on the next call.
     */
    public View findCachedView(int id) {
        if(viewCache == null){
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if(view == null){
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackManager manager = this.callbackManager;
        if (manager == null) {
            // Reached only if initSignIn has not run yet; throws a NullPointerException.
            throw null;
        } else {
            // Every result goes to the Facebook manager whatever its request code, which is how
            // the LoginButton callback gets its result.
            manager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
            // result of the Google sign-in intent started from the login button
            if (requestCode == 100) {
                // The task returned here is already complete, so getResult in handleSignInResult
                // returns at once or throws.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                Intrinsics.checkExpressionValueIsNotNull(task, "task");
                this.handleSignInResult(task);
            }

        }
    }

    /**
     * Static accessors like this one let the anonymous listeners and callbacks reach the
     * activity's members.
     */
    public static final GoogleSignInClient getGoogleClient(LoginActivity activity) {
        return activity.googleClient;
    }
    public static final void forwardFacebookToken(LoginActivity activity, AccessToken accessToken) {
        activity.requestFacebookProfile(accessToken);
    }
    public static final void forwardLogin(LoginActivity activity,String unionID, int loginType, String name, String email,String picture, String token) {
        activity.sendLogin(unionID,loginType,name,email,picture,token);
    }
}
