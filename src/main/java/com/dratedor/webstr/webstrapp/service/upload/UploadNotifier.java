package com.dratedor.webstr.webstrapp.service.upload;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.bi;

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
    private bi progressBuilder;
    private final bi resultBuilder;
    private final bi spareBuilder1;
    private final bi spareBuilder2;
    private boolean progressShown = false;

    UploadNotifier(DocumentUploadService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        progressBuilder = new bi(service);
        resultBuilder = new bi(service);
        spareBuilder1 = new bi(service);
        spareBuilder2 = new bi(service);
    }

    @Override
    public void onUploadStarted(Parcel parcel) {
        progressBuilder.a("Guru Transfer")
                .b(service.getString(R.string.notification_upload_progress))
                .a(100, 0, true)
                .b(true)
                .a(android.R.drawable.stat_sys_upload)
                .a(true);

        GuruTransferApplication.isLoaded = true;
        notificationManager.cancel(NOTIFICATION_ID_UPLOAD_CANCELLED);
        service.startForeground(NOTIFICATION_ID_UPLOADING, progressBuilder.a());
    }

    @Override
    public void onProgress(Parcel parcel, int progress) {
        try {
            if(progress >= 100){
                notificationManager.cancel(NOTIFICATION_ID_UPLOADING);
                progressShown = false;
            } else {
                if(!progressShown) {
                    progressBuilder.a(100, progress, false)
                            .a(true)
                            .a(android.R.drawable.stat_sys_upload)
                            .b(true)
                            .b(progress + "%")
                            .a(cancelIntent())
                            .a(R.drawable.ic_clear_search_api_holo_dark, "Cancel", cancelIntent());
                    progressShown = true;
                } else {
                    progressBuilder.a(100, progress, false)
                            .a(true)
                            .a(android.R.drawable.stat_sys_upload)
                            .b(true)
                            .b(progress + "%");
                }

                notificationManager.cancel(NOTIFICATION_ID_FAILED);
                service.startForeground(NOTIFICATION_ID_UPLOADING, progressBuilder.a());
            }
        } catch (Exception e) {
            BackgroundTaskStarter.reportError(service, e);
        }
    }

    @Override
    public void onError(Parcel parcel, String reason) {
        try {
            resultBuilder.a(service.getString(R.string.app_name))
                    .b(service.getString(R.string.notification_upload_failed))
                    .a(android.R.drawable.stat_notify_error)
                    .b(true);

            progressShown = false;
            notificationManager.notify(NOTIFICATION_ID_FAILED, resultBuilder.a());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAbort(String reason) {
        try {
            resultBuilder.a(service.getString(R.string.app_name))
                    .b(service.getString(R.string.notification_upload_abort))
                    .a(android.R.drawable.stat_notify_error)
                    .b(true);

            notificationManager.notify(NOTIFICATION_ID_FAILED, resultBuilder.a());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onComplete(Parcel parcel) {
        try {
            String content = service.getString(R.string.notification_upload_complete_content, parcel.getMediaSheets().size());
            resultBuilder.a(service.getString(R.string.app_name))
                    .b(content)
                    .a(android.R.drawable.stat_sys_upload_done)
                    .b(true);

            notificationManager.notify(NOTIFICATION_ID_FINISHED, resultBuilder.a());
            progressShown = false;
        } catch (Exception ignored) {
        }
    }

    private static final int NOTIFICATION_ID_UPLOADING = 42;
    private static final int NOTIFICATION_ID_FINISHED = 1337;
    private static final int NOTIFICATION_ID_FAILED = 2989;
    public static final int NOTIFICATION_ID_UPLOAD_CANCELLED = 394;
    public static final String ACTION_UPLOAD_CANCELLED = "com.dratedor.webstr.webstrapp.service.action.UPLOAD_CANCELLED";

    private PendingIntent cancelIntent() {
        Intent intent = new Intent(ACTION_UPLOAD_CANCELLED);
        final PendingIntent retval = PendingIntent.getBroadcast(service, NOTIFICATION_ID_FAILED, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return retval;
    }
}
