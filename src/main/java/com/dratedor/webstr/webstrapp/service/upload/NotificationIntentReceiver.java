/*
 * Handles the cancel action from the upload notification by aborting the request held in
 * GuruTransferApplication.pendingPost, when one is set. Intents with any other action are ignored.
 */
package com.dratedor.webstr.webstrapp.service.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;

public class NotificationIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from abort is swallowed, so a cancel arriving during or after completion
        // has no visible effect.
        try {
            if(intent != null ) {
                final String action = intent.getAction();
                if(UploadNotifier.ACTION_UPLOAD_CANCELLED.equals(action) && GuruTransferApplication.pendingPost != null) {
                    GuruTransferApplication.pendingPost.abort();
                }
            }
        } catch (Exception ignored) {}
    }
}
