/*
 * Stand-in for the Facebook SDK's GraphRequest: the "me" request, answered on the main thread with
 * the requested fields of the profile of the account the token belongs to (see LoginManager).
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.login.LoginManager;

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

    private JSONObject me() throws JSONException {
        JSONObject profile = LoginManager.profileOf(accessToken);
        if (profile == null) {
            return null;
        }
        JSONObject answer = new JSONObject();
        for (String field : parameters.getString("fields", "id,name").split(",")) {
            if (profile.has(field)) {
                answer.put(field, profile.get(field));
            }
        }
        return answer;
    }

    public void executeAsync() {
        FacebookSdk.mainHandler.post(new Runnable() {
            public void run() {
                JSONObject object = null;
                try {
                    // This stub runs the lookup on the main thread itself; the SDK makes the
                    // request in the background and only calls back on the main thread.
                    object = me();
                } catch (JSONException ignored) {
                }
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }
}
