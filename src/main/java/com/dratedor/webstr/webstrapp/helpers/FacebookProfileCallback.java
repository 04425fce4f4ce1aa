/*
 * Handles the response to the Graph "me" request and copies its name and email into
 * GuruTransferApplication's static fields.
 */
package com.dratedor.webstr.webstrapp.helpers;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dratedor.webstr.webstrapp.GuruTransferApplication;

import org.json.JSONObject;

/**
 * Stores name and e-mail from the Facebook profile response
 */
final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        // A null object leaves the earlier name and e-mail unchanged.
        if (jsonObject != null) {
            try {
                // JSONObject.get throws when a key is missing, so a response without email can
                // leave the new name stored next to the old e-mail.
                GuruTransferApplication.displayName = jsonObject.get("name").toString();
                GuruTransferApplication.userEmail = jsonObject.get("email").toString();
            } catch (Exception ex) {
                BackgroundTaskStarter.reportError(GuruTransferApplication.appContext, ex);
            }
        }
    }
}
