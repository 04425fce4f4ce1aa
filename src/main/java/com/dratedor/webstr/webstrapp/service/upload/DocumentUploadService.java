/*
 * Uploads a Parcel's media files as one multipart POST on the IntentService worker thread.
 * onHandleIntent accepts only ACTION_UPLOAD_DOCUMENT with a "parcel" extra. executeUpload builds
 * the request, publishes it in GuruTransferApplication.pendingPost so other code can abort it, and
 * runs it while holding a partial wake lock. Each stage sets the parcel's status and then calls
 * every listener created in onCreate. The same listeners receive progress through the
 * ProgressReporter wrapped around the request entity.
 */
package com.dratedor.webstr.webstrapp.service.upload;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;
import com.dratedor.webstr.webstrapp.helpers.FacebookHelper;
import com.dratedor.webstr.webstrapp.parcel.MediaSheet;
import com.dratedor.webstr.webstrapp.parcel.Parcel;
import com.dratedor.webstr.webstrapp.parcel.SyncStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class DocumentUploadService extends IntentService {

    private List listeners;

    private PowerManager.WakeLock wakeLock;

    public DocumentUploadService() {
        super("DocumentUploadService");
        setIntentRedelivery(true); // if the system kills this service before the work is done, redeliver the intent later
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            PowerManager manager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
            // Keeps the CPU running while the screen is off; executeUpload acquires it just before
            // the request and releases it afterwards.
            wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DocumentUploadService");
            listeners = new ArrayList();
            // Listeners are called in list order, so the broadcast listener runs before the
            // notifier for every event.
            listeners.add(new BroadcastUploadListener(this));
            listeners.add(new UploadNotifier(this));
        } catch (Exception e) {
            BackgroundTaskStarter.reportError(this, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Intents are handled one at a time on the worker thread. Any exception is passed to the error
     * reporter instead of propagating, and a null intent is ignored.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            if (intent != null) {
                final String action = intent.getAction();
                if (ACTION_UPLOAD_DOCUMENT.equals(action)) {
                    Bundle extras = intent.getExtras();
                    handleUpload((Parcel) extras.getParcelable("parcel"));
                } else {
                    Log.e(TAG, "Received unknown action " + intent.getAction());
                }
            }
        } catch (Exception e) {
            BackgroundTaskStarter.reportError(this, e);
        }
    }

    protected void handleUpload(Parcel parcel) {
        executeUpload(parcel);
    }

    /**
     * Returns the server's reason phrase whenever a response arrives, and "" when the request
     * throws. Only HTTP 200 counts as success; any other status is reported as a failure, with the
     * response body as the reason.
     */
    public String executeUpload(Parcel parcel) {
        notifySyncing(parcel);

        HttpPost uploadPost = buildRequest(parcel);
        // pass post to application so that it can abort this.
        GuruTransferApplication.pendingPost = uploadPost;
        AndroidHttpClient androidClient = AndroidHttpClient.newInstance("Android");
        DefaultHttpClient client = new DefaultHttpClient();
        // Digest credentials are added to the client, and the context this call returns carries
        // them into execute.
        HttpContext digestContext = FacebookHelper.addDigestCredentials(client);
        wakeLock.acquire();
        try {
            HttpResponse response = client.execute(uploadPost, digestContext);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                notifyDone(parcel);
            } else {
                notifyFailure(parcel, EntityUtils.toString(response.getEntity()));
            }
            return response.getStatusLine().getReasonPhrase();
        } catch (IOException ioException) {
            // aborting the post surfaces here as an IOException; report it as an abort
            if(uploadPost.isAborted()) {
                GuruTransferApplication.pendingPost = null;
                notifyAborted(ioException.getMessage());
            } else {
                notifyFailure(parcel, ioException.getMessage());
            }
        } catch (Exception e) {
            notifyFailure(parcel, e.getMessage());
        } finally {
            androidClient.close();
            client.getConnectionManager().shutdown();
            wakeLock.release();
        }
        return "";
    }

    /**
     * Each notify method sets the parcel's status before calling the listeners, so they already
     * see the new state.
     */
    private void notifySyncing(Parcel parcel) {
        parcel.setStatus(SyncStatus.SYNCING);
        for (Object listener : listeners) {
            ((UploadListener) listener).onUploadStarted(parcel);
        }
    }

    private void notifyDone(Parcel parcel) {
        parcel.setStatus(SyncStatus.DONE);
        for (Object listener : listeners) {
            ((UploadListener) listener).onComplete(parcel);
        }
    }

    private void notifyFailure(Parcel parcel, String reason) {
        parcel.setStatus(SyncStatus.ERROR);
        for (Object listener : listeners) {
            ((UploadListener) listener).onError(parcel, reason);
        }
    }

    private void notifyAborted(String reason) {
        for (Object listener : listeners) {
            ((UploadListener) listener).onAbort(reason);
        }
    }

    /**
     * The URL is the shared API base plus UPLOAD_URL. Parcel fields go in as text parts, and each
     * sheet's file goes in as a binary part named by its index, "uploads[0]", "uploads[1]", and so
     * on. Every file part carries the same fixed content type. The entity is wrapped so that
     * progress reaches the same listener list.
     */
    private HttpPost buildRequest(Parcel parcel) {
        HttpPost uploadPost = new HttpPost(GuruTransferApplication.fileShareApi + UPLOAD_URL);

        MultipartEntityBuilder multipartBuilder = MultipartEntityBuilder.create();
        multipartBuilder.addTextBody("userId", parcel.getOwnerId());
        multipartBuilder.addTextBody("from", parcel.getTitle());
        multipartBuilder.addTextBody("to", parcel.getLabel());
        multipartBuilder.addTextBody("message", parcel.getNote());
        multipartBuilder.addTextBody("source", "android");

        List<MediaSheet> mediaSheets = parcel.getMediaSheets();
        for (int i = 0, mediaSheetsSize = mediaSheets.size(); i < mediaSheetsSize; i++) {
            MediaSheet sheet = mediaSheets.get(i);
            File file = new File(sheet.getPath());
            multipartBuilder.addBinaryBody("uploads[" + i + "]", file, ContentType.create("media/jpeg"), file.getName());
        }

        uploadPost.setEntity(new ProgressHttpEntity(multipartBuilder.build(), new ProgressReporter(parcel, listeners)));
        uploadPost.setHeader("Cache-Control", "no-cache");
        uploadPost.addHeader("X-Requested-Auth", "Digest");


        return uploadPost;
    }

    public static final String TAG = "DocumentUploadService";

    public static final String ACTION_UPLOAD_DOCUMENT = "com.dratedor.webstr.webstrapp.services.action.UPLOAD_DOCUMENT";

    private static final String UPLOAD_URL = "filemuploade";



}
