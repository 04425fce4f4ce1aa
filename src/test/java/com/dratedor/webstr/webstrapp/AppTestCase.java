package com.dratedor.webstr.webstrapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import com.dratedor.webstr.webstrapp.account.AccountType;
import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;
import com.dratedor.webstr.webstrapp.activities.SendEmailActivity;
import com.dratedor.webstr.webstrapp.activities.TransferHistoryActivity;
import com.dratedor.webstr.webstrapp.service.MediaLibrary;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sharehub.ShareHubServer;

/**
 * What each test starts from: the app's server stand-in on 127.0.0.1, a device whose media rows and
 * contacts the test adds, no account signed in, and AsyncTasks run on the test's own thread.
 */
public abstract class AppTestCase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected ShareHubServer server;
    protected Application app;
    protected FakeProvider media;
    protected FakeProvider contacts;
    /**
     * AsyncTasks wait here until runAll, so each test decides when background work runs and on
     * which thread.
     */
    protected PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void setUpDevice() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server = new ShareHubServer();
        // Both APIs point at the server this test started, so no request leaves the machine.
        GuruTransferApplication.shareHubApi = server.getApiAddress();
        GuruTransferApplication.fileShareApi = server.getApiAddress();
        media = Robolectric.setupContentProvider(FakeProvider.class, "media");
        contacts = Robolectric.setupContentProvider(FakeProvider.class, "com.android.contacts");
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // These are static fields that live across tests in one JVM. Without the reset, one test's
        // sign-in, cache or selection leaks into the next.
        GuruTransferApplication.loginType = AccountType.GUEST;
        GuruTransferApplication.userEmail = "";
        GuruTransferApplication.transferHistory = null;
        GuruTransferApplication.historyOutdated = false;
        GuruTransferApplication.pendingPost = null;
        DropDownListActivity.instance = null;
        DropDownListActivity.fileGrid = null;
        TransferHistoryActivity.historyStore = null;
        MediaLibrary.clearSelection();
        // No account means any login started later ends as cancelled unless the test sets one.
        LoginManager.setAccount(null);
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void stopServer() {
        // Stopped after every test; each test starts its own server in setUpDevice.
        server.stop();
    }

    /** Runs what the app left waiting: its AsyncTasks and the main thread's messages. */
    protected void settle() {
        // Running tasks can post main-thread messages that queue more tasks, so this loops until
        // none are left. It always runs at least once.
        do {
            tasks.runAll();
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.hasQueuedTasks());
    }

    /** Lets real time pass (5 s at most) for work on other threads, running what it posts, until done. */
    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 10 ms give 5 s at most. It returns quietly when time runs out, so the
        // caller has to assert the outcome itself.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Moves the main looper's clock by the same 10 ms, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            settle();
        }
    }

    /** Answers the activity's pending permission request as the system's dialog would. */
    protected void answerPermissionRequest(Activity activity, int result) {
        ShadowActivity.IntentForResult request;
        // Skips other activities started for a result until it reaches the permission request.
        // There must be one, or the loop fails.
        do {
            request = shadowOf(activity).getNextStartedActivityForResult();
        } while (!request.intent.hasExtra(PERMISSION_NAMES));
        Intent answer = new Intent()
                .putExtra(PERMISSION_NAMES, request.intent.getStringArrayExtra(PERMISSION_NAMES))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        settle();
    }

    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The last start of that service the app asked for. */
    protected Intent startedService(Class<?> service) {
        // Starts come back in order, so the last match wins. Returns null if the service was never
        // started.
        Intent found = null;
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                found = intent;
            }
        }
        return found;
    }

    /** Runs the IntentService an intent starts, as Android does. */
    protected <T extends IntentService> T runService(Intent started) throws ClassNotFoundException {
        return this.<T>createService(started).handleIntent().get();
    }

    /** Creates the IntentService an intent starts, as Android does: the intent goes through a Parcel. */
    @SuppressWarnings("unchecked")
    protected <T extends IntentService> IntentServiceController<T> createService(Intent started) throws ClassNotFoundException {
        // Going through a Parcel makes an extra that does not parcel fail here, as it would when
        // delivered on a device.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // Without this loader, the app's own Parcelable extras cannot be read back from the
        // delivered intent.
        delivered.setExtrasClassLoader(getClass().getClassLoader());
        Class<T> service = (Class<T>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildIntentService(service, delivered).create();
    }

    /** Fills the send screen and taps Send. */
    protected void send(SendEmailActivity screen, String from, String to) {
        ((EditText) screen.findViewById(R.id.sender)).setText(from);
        ((EditText) screen.findViewById(R.id.recipient)).setText(to);
        ((EditText) screen.findViewById(R.id.message)).setText("holiday pictures");
        screen.findViewById(R.id.sendMail).performClick();
        settle();
    }

    /** Launches the main screen, as the launcher does, and waits out its splash animation. */
    protected DropDownListActivity startMainScreen() {
        DropDownListActivity activity = Robolectric.buildActivity(DropDownListActivity.class).setup().get();
        // 14 × 500 ms gives 7 s of main-looper time, with posted work settled after each step.
        for (int i = 0; i < 14; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settle();
        }
        return activity;
    }

    /** The month groups the main screen's grid shows, each as "header: item count". */
    protected List<String> monthGroups() {
        List<String> groups = new ArrayList<>();
        GridView grid = DropDownListActivity.fileGrid;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh view each time.
            View group = grid.getAdapter().getView(i, null, grid);
            GridView items = group.findViewById(R.id.image_grid);
            groups.add(((TextView) group.findViewById(R.id.dateyear)).getText() + ": " + items.getAdapter().getCount());
        }
        return groups;
    }

    /** The item view the main screen's grid shows for the index-th file of a month group. */
    protected View item(int group, int index) {
        GridView grid = DropDownListActivity.fileGrid;
        View groupView = grid.getAdapter().getView(group, null, grid);
        GridView items = groupView.findViewById(R.id.image_grid);
        return items.getAdapter().getView(index, null, items);
    }

    /** A file of that many bytes. */
    protected File file(String name, int bytes) throws IOException {
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is all zeros; only the length matters.
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** A media row for a file, as the device's MediaStore holds it; its content address. */
    protected Uri addMedia(File file, String mimeType, Long dateTaken, long size) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        row.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.SIZE, size);
        // Any MIME type not starting with "image" goes to the video table.
        Uri table = mimeType.startsWith("image") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return app.getContentResolver().insert(table, row);
    }
}
