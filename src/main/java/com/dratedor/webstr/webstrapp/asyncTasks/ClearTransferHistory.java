/*
 * Background service that asks the server to delete one transfer-history entry, identified by the
 * tid extra of each intent. It sends a form-encoded POST with digest credentials. Intents are
 * handled one at a time on the service's worker thread, failures are swallowed, and the caller
 * gets no result.
 */
package com.dratedor.webstr.webstrapp.asyncTasks;

import android.app.IntentService;
import android.content.Intent;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.helpers.FacebookHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ClearTransferHistory extends IntentService {
    public ClearTransferHistory() {
        super("ClearTransferHistory");
        // With redelivery on, the system restarts the service with the pending intent if the
        // process is killed before handling finishes.
        setIntentRedelivery(true);
    }

    private HttpPost buildRequest(String tid) {
        HttpPost request = new HttpPost(GuruTransferApplication.shareHubApi + "/deletehistoryid");
        try {
            List<NameValuePair> data = new ArrayList<NameValuePair>(1);
            data.add(new BasicNameValuePair("tid", tid));
            // If encoding fails, the request is still returned and sent, but without a form body.
            request.setEntity(new UrlEncodedFormEntity(data));
            request.setHeader("Cache-Control", "no-cache");
            request.addHeader("X-Requested-Auth", "Digest");
        } catch (Exception ignore) {
        }
        return request;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            HttpPost request = buildRequest(intent.getStringExtra(getString(R.string.del_tid)));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            // The context from addDigestCredentials carries the credentials. The response is
            // discarded, and the connection manager is shut down after each request.
            httpClient.execute(request, FacebookHelper.addDigestCredentials(httpClient));
            httpClient.getConnectionManager().shutdown();
        } catch (Exception ignore) {
        }
    }
}
