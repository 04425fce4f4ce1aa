/*
 * Shows one upload's lifecycle as status-bar notifications. onUploadStarted puts the service in
 * the foreground with an indeterminate progress notification. onProgress turns that into a
 * percentage bar, adds a tap target and a Cancel action on the first update, and removes the bar
 * at 100. Errors and aborts post the same failure notification id, completion posts its own id,
 * and each progress update removes any failure notification. Both cancel targets broadcast
 * ACTION_UPLOAD_CANCELLED.
 */
package com.dratedor.webstr.webstrapp.service.upload;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;
import com.dratedor.webstr.webstrapp.parcel.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class UploadNotifier implements UploadListener {

    private static final List activeNotifiers = Collections.synchronizedList(new ArrayList());
    private final NotificationManager notificationManager;
    private final DocumentUploadService service;
    /**
     * One builder is reused for the whole upload, so actions added to it stay on every later
     * build.
     */
    private NotificationCompat.Builder progressBuilder;
    private final NotificationCompat.Builder resultBuilder;
    private final NotificationCompat.Builder spareBuilder1;
    private final NotificationCompat.Builder spareBuilder2;
    /**
     * Set once the Cancel action has been added, so it is not appended again. Reset at 100%, on
     * error and on completion.
     */
    private boolean progressShown = false;

    UploadNotifier(DocumentUploadService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        progressBuilder = new NotificationCompat.Builder(service);
        resultBuilder = new NotificationCompat.Builder(service);
        spareBuilder1 = new NotificationCompat.Builder(service);
        spareBuilder2 = new NotificationCompat.Builder(service);
    }

    @Override
    public void onUploadStarted(Parcel parcel) {
        progressBuilder.setContentTitle("Guru Transfer")
                .setContentText(service.getString(R.string.notification_upload_progress))
                .setProgress(100, 0, true)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setOngoing(true);

        // Marks the application's history as outdated before the transfer starts.
        GuruTransferApplication.historyOutdated = true;
        // Removes any earlier cancellation notice before the new progress notification appears.
        notificationManager.cancel(NOTIFICATION_ID_UPLOAD_CANCELLED);
        service.startForeground(NOTIFICATION_ID_UPLOADING, progressBuilder.build());
    }

    @Override
    public void onProgress(Parcel parcel, int progress) {
        try {
            // Values of 100 or more remove the upload notification instead of updating it; e.g.
            // 100 removes it, while 99 shows "99%".
            if(progress >= 100){
                notificationManager.cancel(NOTIFICATION_ID_UPLOADING);
                progressShown = false;
            } else {
                // addAction appends to the builder on every call, so the action and tap target are
                // set only on the first update.
                if(!progressShown) {
                    progressBuilder.setProgress(100, progress, false)
                            .setOngoing(true)
                            .setSmallIcon(android.R.drawable.stat_sys_upload)
                            .setAutoCancel(true)
                            .setContentText(progress + "%")
                            .setContentIntent(cancelIntent())
                            .addAction(R.drawable.ic_clear_search_api_holo_dark, "Cancel", cancelIntent());
                    progressShown = true;
                } else {
                    progressBuilder.setProgress(100, progress, false)
                            .setOngoing(true)
                            .setSmallIcon(android.R.drawable.stat_sys_upload)
                            .setAutoCancel(true)
                            .setContentText(progress + "%");
                }

                // Calling startForeground again with the same id replaces the visible progress
                // notification.
                notificationManager.cancel(NOTIFICATION_ID_FAILED);
                service.startForeground(NOTIFICATION_ID_UPLOADING, progressBuilder.build());
            }
        } catch (Exception e) {
            BackgroundTaskStarter.reportError(service, e);
        }
    }

    /**
     * Shows a generic failure message; the reason text is not shown, and any exception while
     * posting is swallowed.
     */
    @Override
    public void onError(Parcel parcel, String reason) {
        try {
            resultBuilder.setContentTitle(service.getString(R.string.app_name))
                    .setContentText(service.getString(R.string.notification_upload_failed))
                    .setSmallIcon(android.R.drawable.stat_notify_error)
                    .setAutoCancel(true);

            progressShown = false;
            notificationManager.notify(NOTIFICATION_ID_FAILED, resultBuilder.build());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAbort(String reason) {
        try {
            resultBuilder.setContentTitle(service.getString(R.string.app_name))
                    .setContentText(service.getString(R.string.notification_upload_abort))
                    .setSmallIcon(android.R.drawable.stat_notify_error)
                    .setAutoCancel(true);

            notificationManager.notify(NOTIFICATION_ID_FAILED, resultBuilder.build());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onComplete(Parcel parcel) {
        try {
            // The completion text is formatted with the number of sheets in the parcel, e.g. 3 for
            // three files.
            String content = service.getString(R.string.notification_upload_complete_content, parcel.getMediaSheets().size());
            resultBuilder.setContentTitle(service.getString(R.string.app_name))
                    .setContentText(content)
                    .setSmallIcon(android.R.drawable.stat_sys_upload_done)
                    .setAutoCancel(true);

            notificationManager.notify(NOTIFICATION_ID_FINISHED, resultBuilder.build());
            progressShown = false;
        } catch (Exception ignored) {
        }
    }

    private static final int NOTIFICATION_ID_UPLOADING = 42;
    private static final int NOTIFICATION_ID_FINISHED = 1337;
    private static final int NOTIFICATION_ID_FAILED = 2989;
    public static final int NOTIFICATION_ID_UPLOAD_CANCELLED = 394;
    public static final String ACTION_UPLOAD_CANCELLED = "com.dratedor.webstr.webstrapp.service.action.UPLOAD_CANCELLED";

    /**
     * Returns a broadcast PendingIntent keyed by the failure id as request code. Every call builds
     * the same action, so all calls resolve to one PendingIntent, which FLAG_UPDATE_CURRENT
     * refreshes in place.
     */
    private PendingIntent cancelIntent() {
        Intent intent = new Intent(ACTION_UPLOAD_CANCELLED);
        return PendingIntent.getBroadcast(service, NOTIFICATION_ID_FAILED, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
