/*
 * Posts a user's profile details to the server on a background thread: the owning
 * FaceBookLoginActivity builds the POST request, which is sent with digest credentials added by
 * FacebookHelper. The outcome is only logged, errors go to BackgroundTaskStarter.reportError, and
 * nothing is handed back to the UI thread.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;
import com.dratedor.webstr.webstrapp.helpers.FacebookHelper;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class UploadUserInfoTask extends AsyncTask<Void, String, Void> {

   private FaceBookLoginActivity.UserInfo userInfo;
    final FaceBookLoginActivity activity;

    public UploadUserInfoTask(FaceBookLoginActivity argActivity,FaceBookLoginActivity.UserInfo userInfo){
        activity=argActivity;
        this.userInfo = userInfo;
    }
    @Override
    protected Void doInBackground(Void... args) {
        try {
            HttpPost post = activity.getPostRequest(userInfo);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // addDigestCredentials is given the client, and its result serves as the HttpContext
            // for this request.
            HttpResponse response = httpClient.execute(post, FacebookHelper.addDigestCredentials(httpClient));

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                Log.d("FaceBookLoginActivity", "Successfully uploaded user info ");
            else {
                Log.w("FaceBookLoginActivity", "User Info upload failed ");
                // On a non-200 status the response body is read and logged as the failure reason.
                Log.w("FaceBookLoginActivity", "Reason: " + EntityUtils.toString(response.getEntity()));
            }
            httpClient.getConnectionManager().shutdown();
        } catch (Exception ex) {
            BackgroundTaskStarter.reportError(GuruTransferApplication.appContext, ex);
        }
        return null;
    }


}
