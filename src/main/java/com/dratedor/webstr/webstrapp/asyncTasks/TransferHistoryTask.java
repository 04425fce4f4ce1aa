/*
 * Loads the device's transfer history off the main thread and shows it in a list on the history
 * screen. A static cache in the application class is reused unless it is null or marked outdated.
 * Otherwise the history is fetched from the server as JSON, parsed into transfers and stored back.
 * With no network, or when the fetch throws, the cached list is returned and the connected flag
 * triggers a warning toast. On the main thread, the result either fills the list and hides the
 * spinner, or hides the spinner and shows the empty view.
 */
package com.dratedor.webstr.webstrapp.asyncTasks;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;
import com.dratedor.webstr.webstrapp.activities.TransferHistoryActivity;
import com.dratedor.webstr.webstrapp.helpers.FacebookHelper;
import com.dratedor.webstr.webstrapp.history.TransferListAdapter;
import com.dratedor.webstr.webstrapp.transfer.Transfer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TransferHistoryTask extends AsyncTask<ListView, Void, List<Transfer>> {
    private ListView listView;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes those writes
     * visible to the main thread.
     */
    private boolean connected;
    private TransferHistoryActivity activity;

    public TransferHistoryTask(TransferHistoryActivity activity) {
        this.activity = activity;
    }

    private List<Transfer> fetchTransfers() {
        try {
            // This relies on the static DropDownListActivity instance being set. If it is null,
            // the call throws and the catch below treats the task as offline.
            if (!DropDownListActivity.instance.isNetworkAvailable()) {
                connected = false;
                return GuruTransferApplication.transferHistory;
            } else {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpContext httpContext = FacebookHelper.
                        addDigestCredentials(httpClient);
                HttpGet get = buildTransferRequest();
                HttpResponse response = httpClient.execute(get, httpContext);
                // Only HTTP 200 is parsed. The body must be a JSON object whose data field holds
                // an array, either directly or as a string. Entries for which fromJson returns
                // null are skipped.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String dt = EntityUtils.toString(response.getEntity());
                    httpClient.getConnectionManager().shutdown();
                    JSONObject json = new JSONObject(dt);
                    JSONArray jArr = new JSONArray(json.getString("data"));
                    List<Transfer> transferList = new ArrayList<Transfer>();
                    for (int i = 0; i < jArr.length(); ++i) {
                        Transfer transfer = Transfer.fromJson(jArr.getJSONObject(i));
                        if (transfer != null) {
                            transferList.add(transfer);
                        }
                    }
                    // Clearing the flag lets later loads reuse this list without a new request.
                    GuruTransferApplication.historyOutdated = false;
                    return transferList;
                }
                httpClient.getConnectionManager().shutdown();
                // Any other status returns null while connected stays true, so the empty view
                // appears with no toast.
                return null;
            }
        } catch (Exception e) {
            // as offline: the cached list, with the connection warning
            connected = false;
            return GuruTransferApplication.transferHistory;
        }
    }

    private HttpGet buildTransferRequest() {
        // The history is keyed by the Android ID, sent as the fbid query parameter.
        String link = GuruTransferApplication.shareHubApi + "/gettransferfbid?fbid=" + GuruTransferApplication.androidId;
        HttpGet httpGet = new HttpGet(link);
        httpGet.setHeader("Cache-Control", "no-cache");
        httpGet.addHeader("X-Requested-Auth", "Digest");
        return httpGet;
    }

    protected List<Transfer> loadTransfers(ListView... transfers) {
        try {
            connected = true;
            // Only the first ListView is used; it is kept for onPostExecute.
            listView = transfers[0];
            // For example, if the cache is not outdated and already filled, it is returned with no
            // request. If it is outdated, it is always refetched and overwritten; offline, the
            // fetch returns the old cache, so it is kept.
            if (!GuruTransferApplication.historyOutdated) {
                if (GuruTransferApplication.transferHistory == null) {
                    GuruTransferApplication.transferHistory = fetchTransfers();
                }
                return GuruTransferApplication.transferHistory;
            } else {
                GuruTransferApplication.transferHistory = fetchTransfers();
                return GuruTransferApplication.transferHistory;
            }
        } catch (Exception e) { // Avoid catastrophe !
            return null;
        }
    }

    protected void showTransfers(List<Transfer> transferList) {
        try {
            if (!connected)
                Toast.makeText(activity, "Please check you internet connection", Toast.LENGTH_SHORT).show();
            // A null or empty list, including the null from a non-200 response, shows the empty
            // view instead.
            if (transferList != null && transferList.size() > 0) {
                @SuppressWarnings("unchecked")
                TransferListAdapter adapter = new TransferListAdapter(activity,
                        R.layout.transfer_history_row, transferList);
                listView.setAdapter(adapter);
                TransferHistoryActivity.historyStore = adapter;
                activity.findViewById(R.id.tfSpin).setVisibility(View.GONE);
                activity.findViewById(R.id.tfData).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.tfSpin).setVisibility(View.GONE);
                activity.findViewById(R.id.thNope).setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    protected List<Transfer> doInBackground(ListView... params) {
        return loadTransfers(params);
    }

    protected void onPostExecute(List<Transfer> transferList) {
        showTransfers(transferList);
    }
}
