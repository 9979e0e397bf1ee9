// Stand-in for the Facebook SDK's com.facebook.GraphRequest (only the "me" request): it answers
// from the account the access token came with, never from a server. executeAsync hands the
// callback, on the main thread, the requested "fields" (default id,name) that the account has;
// with no access token the object is null.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me(), new GraphResponse()));
    }

    private JSONObject me() {
        if (accessToken == null || accessToken.getToken() == null) {
            return null;
        }
        String fields = parameters.getString("fields", "id,name");
        try {
            return new JSONObject(accessToken.getAccount(), fields.split(","));
        } catch (JSONException e) {
            return null;
        }
    }
}
