// Stand-in for the Facebook SDK's com.facebook.AccessToken: the token a Facebook login gives,
// together with the signed-in account's Graph fields that came with it (see CallbackManager).
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {

    private final String token;
    private final JSONObject account;

    public AccessToken(String token, JSONObject account) {
        this.token = token;
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    JSONObject getAccount() {
        return account;
    }
}
