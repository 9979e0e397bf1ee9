// Stand-in for Google Sign-In's GoogleSignInClient: gives the sign-in intent (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN)
                .putExtra(GoogleSignIn.EXTRA_REQUEST_EMAIL, options.isEmailRequested());
    }
}
