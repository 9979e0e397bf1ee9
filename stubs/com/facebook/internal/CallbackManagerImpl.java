// Stand-in for the Facebook SDK's com.facebook.internal.CallbackManagerImpl: the CallbackManager
// that keeps one result handler per request code (see CallbackManager for the result contract).
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {

    /** Request code of the login activity that LoginManager starts. */
    public static final int LOGIN_REQUEST_CODE = 0xface;
    /** Request code under which ShareDialog hands its result to the CallbackManager. */
    public static final int SHARE_REQUEST_CODE = 0xface + 1;
    /** Result extra: an error message; the callback gets onError with it. */
    public static final String EXTRA_ERROR = "com.facebook.ERROR";

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    /** Gives an error or a cancel to the callback; false when the result is a success to read. */
    public static boolean deliverFailure(int resultCode, Intent data, FacebookCallback<?> callback) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            callback.onError(new FacebookException(error));
            return true;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return true;
        }
        return false;
    }
}
