// Stand-in for the Facebook SDK's com.facebook.login.LoginManager. A login starts an activity for
// result (action ACTION_LOGIN, request code CallbackManagerImpl.LOGIN_REQUEST_CODE); the result
// Intent carries the token and the account (EXTRA_ACCESS_TOKEN, EXTRA_ACCOUNT), see
// CallbackManager. logOut drops the token held since the last login.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    /** Action of the login activity started for result. */
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    /** Extra of the started intent: the read permissions asked for. */
    public static final String EXTRA_PERMISSIONS = "com.facebook.login.PERMISSIONS";
    /** Result extra: the access token. */
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.login.ACCESS_TOKEN";
    /** Result extra: the signed-in account's Graph fields as a JSON object string. */
    public static final String EXTRA_ACCOUNT = "com.facebook.login.ACCOUNT";

    private static LoginManager instance;

    private AccessToken currentAccessToken;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> {
                    if (!CallbackManagerImpl.deliverFailure(resultCode, data, callback)) {
                        onLoginResult(data, callback);
                    }
                });
    }

    private void onLoginResult(Intent data, FacebookCallback<LoginResult> callback) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        String account = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (token == null || account == null) {
            callback.onError(new FacebookException("the login result carries no access token"));
            return;
        }
        try {
            currentAccessToken = new AccessToken(token, new JSONObject(account));
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.getMessage()));
            return;
        }
        callback.onSuccess(new LoginResult(currentAccessToken));
    }

    public void logOut() {
        currentAccessToken = null;
    }
}
