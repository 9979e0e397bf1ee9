// Stand-in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn
// (play-services-auth), which can't be had here.
//
// How a sign-in result reaches the app: GoogleSignInClient.getSignInIntent() is an intent with
// action ACTION_SIGN_IN that the caller starts for result; no Google account service answers it on
// this machine, so the result Intent (in a Robolectric test the test gives it with
// ShadowActivity.receiveResult) is what carries the account: EXTRA_ID (required), EXTRA_DISPLAY_NAME,
// EXTRA_EMAIL, EXTRA_PHOTO_URL (strings). getSignedInAccountFromIntent gives that account, or, when
// the Intent carries none, a failed Task whose getResult(ApiException.class) throws
// ApiException(SIGN_IN_CANCELLED).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** Action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** Extra of the sign-in intent: whether the email address is asked for. */
    public static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.auth.REQUEST_EMAIL";
    /** Result extras: the signed-in account. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.ACCOUNT_ID";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.ACCOUNT_DISPLAY_NAME";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.ACCOUNT_EMAIL";
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.ACCOUNT_PHOTO_URL";
    /** Status code of a sign-in that gave no account. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        lastSignedInAccount = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_EMAIL), photoUrl == null ? null : Uri.parse(photoUrl));
        return Tasks.forResult(lastSignedInAccount);
    }
}
