// Stand-in for the Facebook SDK's com.facebook.CallbackManager (facebook-core), which can't be had
// here.
//
// How a login or share result reaches the app's FacebookCallback: LoginButton (through
// LoginManager) and ShareDialog start an activity for result from the caller's activity. No
// Facebook app answers those intents on this machine: the result comes back to the activity (in a
// Robolectric test the test gives it, e.g. ShadowActivity.receiveResult(startedIntent, resultCode,
// data)). A login result (request code CallbackManagerImpl.LOGIN_REQUEST_CODE) reaches the
// activity's onActivityResult, which hands it to onActivityResult here; a share result goes
// through the activity's result registry straight to the CallbackManager the dialog was given.
// onActivityResult calls the callback registered for the request code. The callback gets what the
// result Intent carries:
//  - extra CallbackManagerImpl.EXTRA_ERROR (a message): onError(FacebookException(message));
//  - any result code but RESULT_OK: onCancel();
//  - login, RESULT_OK: extras LoginManager.EXTRA_ACCESS_TOKEN (the token) and
//    LoginManager.EXTRA_ACCOUNT (the signed-in account's Graph fields, a JSON object string such as
//    {"id":"..","name":"..","email":".."}) give onSuccess(LoginResult); GraphRequest.newMeRequest
//    with that token answers with those fields. Without them: onError;
//  - share, RESULT_OK: onSuccess(Sharer.Result).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /** Hands an activity result to the callback registered for its request code; false if none. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
