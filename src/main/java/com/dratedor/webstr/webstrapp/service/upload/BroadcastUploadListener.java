/*
 * Turns upload lifecycle callbacks into broadcasts through LocalBroadcastManager, so only
 * receivers in this process get them. Started, progress, error and completion events share one
 * action and carry the parcel under "parcel" plus an "eventType" code. Progress and error add
 * "progress" or "errorMessage". Aborts use a separate action with no extras.
 */
package com.dratedor.webstr.webstrapp.service.upload;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dratedor.webstr.webstrapp.parcel.Parcel;

class BroadcastUploadListener implements UploadListener {

    /**
     * Receivers must register for these exact action strings, since the intents name no component.
     */
    private static final String ACTION_BROADCAST_STATUS = "com.dratedor.webstr.webstrapp.services.action.STATUS_UPDATE";
    private static final String ACTION_BROADCAST_ABORT = "com.dratedor.webstr.webstrapp.services.action.STATUS_ABORT";
    /**
     * Integer codes sent as "eventType", which receivers on the status action use to tell events
     * apart.
     */
    private static final int STATUS_SYNCING = 0;
    private static final int STATUS_PROGRESS = 1;
    private static final int STATUS_DONE = 2;
    private static final int STATUS_ERROR = 3;

    /**
     * Used only to look up the LocalBroadcastManager instance on each event.
     */
    private Context context;

    BroadcastUploadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onUploadStarted(Parcel parcel) {
        Intent intent = new Intent(ACTION_BROADCAST_STATUS);
        intent.putExtra("parcel", parcel);
        intent.putExtra("eventType", STATUS_SYNCING);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onProgress(Parcel parcel, int percentComplete) {
        Intent intent = new Intent(ACTION_BROADCAST_STATUS);
        intent.putExtra("parcel", parcel);
        intent.putExtra("eventType", STATUS_PROGRESS);
        // Holds the percentage passed in, which ProgressReporter sends only when it rises.
        intent.putExtra("progress", percentComplete);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onError(Parcel parcel, String reason) {
        Intent intent = new Intent(ACTION_BROADCAST_STATUS);
        intent.putExtra("parcel", parcel);
        intent.putExtra("eventType", STATUS_ERROR);
        intent.putExtra("errorMessage", reason);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onAbort(String reason) {
        // The reason is not attached, so abort receivers get no parcel or message.
        Intent intent = new Intent(ACTION_BROADCAST_ABORT);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onComplete(Parcel parcel) {
        Intent intent = new Intent(ACTION_BROADCAST_STATUS);
        intent.putExtra("parcel", parcel);
        intent.putExtra("eventType", STATUS_DONE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
