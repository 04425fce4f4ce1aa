/*
 * Stand-in for the Facebook SDK's LoginManager. There is no Facebook to ask here: a sign-in signs in
 * the account whose profile a test or the start command has set with setAccount (its "id" is the user
 * id), and ends as cancelled while none is set. Results come on the main thread, as the SDK's do.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private static JSONObject account;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** The account the next sign-in signs in; null: sign-ins are cancelled. */
    public static void setAccount(JSONObject profile) {
        account = profile;
    }

    /** The profile of the account a token belongs to, or null. */
    public static JSONObject profileOf(AccessToken token) {
        JSONObject profile = account;
        return token != null && profile != null && token.getUserId().equals(profile.optString("id")) ? profile : null;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final JSONObject profile = account;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (profile == null) {
                    callback.onCancel();
                } else {
                    AccessToken token = new AccessToken(profile.optString("id"));
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
