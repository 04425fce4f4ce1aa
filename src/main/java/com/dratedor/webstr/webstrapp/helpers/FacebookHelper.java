/*
 * Holds two size limits and three static helpers: one presets digest authentication on an Apache
 * HTTP client, and two load the signed-in Facebook user. loadFacebookUser reads the current access
 * token. If there is one, it stores the user id in GuruTransferApplication.androidId and calls
 * fetchFacebookProfile, which sends an asynchronous Graph "me" request whose
 * FacebookProfileCallback later fills in the display name and e-mail. If there is none, it resets
 * those fields to the app name and an empty string. All results go into GuruTransferApplication's
 * static fields rather than being returned.
 */
package com.dratedor.webstr.webstrapp.helpers;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.auth.DigestScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * [WebStr]
 * Facebook Integration Helper class
 */
public class FacebookHelper {

    /**
     * Both limits are in gigabytes and are public mutable statics, so any code can read or change
     * them.
     */
    public static float guestLimitGb = 2;
    public static float transferLimitGb = 3;

    /**
     * Attempt to add digest authentication headers
     *
     * @param httpClient {@link DefaultHttpClient}
     * @return HttpContext
     */
    public static HttpContext addDigestCredentials(DefaultHttpClient httpClient) {
        //current credentials for accessing url
        httpClient.getCredentialsProvider().setCredentials
                (AuthScope.ANY,
                        new UsernamePasswordCredentials("YOUR_USERNAME", "YOUR_PASSWORD"));

        // Presetting every parameter with overrideParamter lets the Authorization header be built
        // up front, without waiting for a challenge from the server.
        DigestScheme digestScheme = new DigestScheme();

        digestScheme.overrideParamter("realm", "Protected Area");
        //server nonce
        digestScheme.overrideParamter("nonce", "5697811d1b308");
        //api url
        digestScheme.overrideParamter("uri", "/api/filemuploade");
        digestScheme.overrideParamter("qop", "auth");
        //nonce count
        digestScheme.overrideParamter("nc", "00000002");
        //client nonce
        digestScheme.overrideParamter("cnonce", "aad856b861d34a34");
        //client response
        digestScheme.overrideParamter("response", "YOUR_DIGEST_RESPONSE");
        digestScheme.overrideParamter("opaque", "2929b8e007e9c3edd69d915068815d71");
        // The scheme reaches requests only through this new context, so the caller must pass the
        // returned context when it executes them.
        HttpContext localcontext = new BasicHttpContext();
        //add headers to context
        localcontext.setAttribute("preemptive-auth", digestScheme);

        return localcontext;
    }

    /**
     * Attempt to fetch Facebook Profile with provided {@link AccessToken}
     *
     * @param accessToken {@link AccessToken}
     */
    public static void fetchFacebookProfile(AccessToken accessToken) {

        try {
            // The callback runs later, when the response arrives, not inside this method.
            GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken,
                    new FacebookProfileCallback());
            Bundle parameters = new Bundle();
            // Asks only for id, name and email; the callback reads name and email from exactly
            // these fields.
            parameters.putString("fields", "id,name,email");
            graphRequest.setParameters(parameters);

            // Returns at once, so the name and e-mail are not yet set when loadFacebookUser
            // returns.
            graphRequest.executeAsync();
        } catch (Exception ex) {
            // Failures while building or starting the request are reported here instead of being
            // thrown; errors in the response go to the callback instead.
            BackgroundTaskStarter.reportError(GuruTransferApplication.appContext, ex);
        }

    }

    /**
     * Fetch a Facebook Profile for current Session
     *
     * @return boolean
     */
    public static boolean loadFacebookUser() {
        boolean sessionActivated;
        AccessToken currentToken = AccessToken.getCurrentAccessToken();

        // A true result only means a token existed, not that the profile has loaded.
        if (currentToken != null) {
            sessionActivated = true;

            GuruTransferApplication.androidId = currentToken.getUserId();
            fetchFacebookProfile(currentToken);
        } else {
            sessionActivated = false;

            GuruTransferApplication.displayName = GuruTransferApplication.appContext.getString(R.string.app_name);
            GuruTransferApplication.userEmail = "";
        }

        return sessionActivated;
    }

}
