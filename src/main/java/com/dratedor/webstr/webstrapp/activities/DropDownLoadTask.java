/*
 * Fills the select box and refreshes the activity's UI on a background thread.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.os.AsyncTask;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;

class DropDownLoadTask extends AsyncTask<Void, String, Void> {
    final DropDownListActivity activity;
    DropDownLoadTask(DropDownListActivity argActivity){
        activity=argActivity;
    }

    protected Void doInBackground(Void... params) {
        // Any exception from either call is reported with the application context instead of
        // escaping. The task then ends normally with a null result.
        try {
            activity.setupSelectBox();
            activity.refreshUi();

        }catch(Exception ex){ BackgroundTaskStarter.reportError(GuruTransferApplication.appContext, ex);}
        return null;
    }
}
