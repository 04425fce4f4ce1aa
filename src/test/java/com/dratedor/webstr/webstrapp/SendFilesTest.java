/*
 * Robolectric tests follow files from selection through the send screen, SendEmailActivity, to
 * DocumentUploadService and the test server, and also cover the TransferActivity screen shown
 * after sending. Files enter MediaLibrary's shared selection through pick or the main screen;
 * sendScreen then builds a fresh send screen that reads that selection, and send fills it in and
 * submits it. Validation and size limits are checked through toasts, dialogs and whether an upload
 * service was started. A started upload is then run, so the server's recorded transfer, the
 * notifications, the broadcasts and the wake lock can be checked.
 */
package com.dratedor.webstr.webstrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.account.AccountType;
import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;
import com.dratedor.webstr.webstrapp.activities.FaceBookLoginActivity;
import com.dratedor.webstr.webstrapp.activities.SendEmailActivity;
import com.dratedor.webstr.webstrapp.activities.TransferActivity;
import com.dratedor.webstr.webstrapp.parcel.MediaSheet;
import com.dratedor.webstr.webstrapp.parcel.MediaType;
import com.dratedor.webstr.webstrapp.parcel.Parcel;
import com.dratedor.webstr.webstrapp.service.MediaLibrary;
import com.dratedor.webstr.webstrapp.service.upload.DocumentUploadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sharehub.ShareHubServer;

@RunWith(RobolectricTestRunner.class)
public class SendFilesTest extends AppTestCase {

    @Before
    public void signedInDevice() {
        // Contacts access is needed for the recipient suggestions; the id set here is the userId
        // that the server receives.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        GuruTransferApplication.androidId = "fb-42";
    }

    private void pick(String name, int bytes, long sizeInMediaStore) throws Exception {
        File file = file(name, bytes);
        // Adds to MediaLibrary's selection without the main screen; the last argument sets the
        // size that the send screen totals and checks against the limits.
        MediaLibrary.toggleSelection(new MediaSheet(name, file.getPath(), null, null, MediaType.IMAGE, sizeInMediaStore), file.getPath());
    }

    private SendEmailActivity sendScreen() {
        // Each call builds a new activity, so it reads the selection as it stands at that moment.
        return Robolectric.buildActivity(SendEmailActivity.class).setup().get();
    }

    private void addContact(long id, String name, String email) {
        // The contact row and the email data row share the same contact id, and the data row
        // carries the email item type, so the email belongs to that contact.
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts._ID, id);
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
        ContentValues data = new ContentValues();
        data.put(ContactsContract.CommonDataKinds.Email.CONTACT_ID, id);
        data.put(ContactsContract.CommonDataKinds.Email.DATA, email);
        data.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, data);
    }

    @Test
    public void sendScreenShowsSizeSenderAndContactSuggestions() throws Exception {
        pick("a.jpg", 10, 3 * 1048576);
        GuruTransferApplication.userEmail = "me@example.com";
        addContact(1, "Ann", "ann@example.com");
        addContact(2, "Bob", "bob@example.com");

        SendEmailActivity screen = sendScreen();

        // 3 MiB shows as 3 mb, and the sender field is filled in from userEmail.
        assertEquals("3 mb", ((TextView) screen.findViewById(R.id.fileSizeMail)).getText().toString());
        assertEquals("me@example.com", ((EditText) screen.findViewById(R.id.sender)).getText().toString());
        // Suggestions come from the email data rows; their order is not fixed, so they are sorted
        // before comparing.
        ListAdapter suggestions = ((MultiAutoCompleteTextView) screen.findViewById(R.id.recipient)).getAdapter();
        List<Object> emails = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            emails.add(suggestions.getItem(i));
        }
        emails.sort(null);
        assertEquals(Arrays.asList("ann@example.com", "bob@example.com"), emails);
    }

    @Test
    public void invalidInputsShowTheirMessageAndSendNothing() throws Exception {
        pick("a.jpg", 10, 2048);
        SendEmailActivity screen = sendScreen();

        // Each invalid case shows its own toast: an empty sender, empty recipients, a sender with
        // no domain ending, and one bad address in a list.
        send(screen, "", "ann@example.com");
        assertEquals("Please Enter Sender Mail Id.", ShadowToast.getTextOfLatestToast());
        send(screen, "me@example.com", "");
        assertEquals("Please Enter Recipient Ids.", ShadowToast.getTextOfLatestToast());
        send(screen, "me@example", "ann@example.com");
        assertEquals("Please Enter Valid Email Id.", ShadowToast.getTextOfLatestToast());
        // Reset so that the next assertion can pass only on a toast from that send, since the
        // previous toast had the same text.
        ShadowToast.reset();
        send(screen, "me@example.com", "ann@example.com, bob@");
        assertEquals("Please Enter Valid Email Id.", ShadowToast.getTextOfLatestToast());
        // None of the invalid sends started an upload.
        assertNull(startedService(DocumentUploadService.class));

        // Valid recipients separated by a comma pass and start the upload service.
        send(screen, "me@example.com", "ann@example.com, bob@example.com");
        assertTrue(startedService(DocumentUploadService.class) != null);
    }

    @Test
    public void sizeRulesAskGuestsToConnectAndStopAboveTheMaximum() throws Exception {
        // 2.5 GB is above the 2.0 GB guest limit named in the dialog, so no upload starts.
        pick("big.mp4", 10, 2560L * 1048576);    // 2.5 GB
        SendEmailActivity screen = sendScreen();
        send(screen, "me@example.com", "ann@example.com");
        AlertDialog connect = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connect with facebook to send files more than 2.0 GB",
                ((TextView) connect.findViewById(R.id.alrtMssg)).getText().toString());
        assertNull(startedService(DocumentUploadService.class));
        // The positive button opens the login screen; the negative one finishes the send screen.
        connect.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FaceBookLoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        connect.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        // Signed in as FB, the same 2.5 GB passes; one more GB then goes past the 3.0 GB maximum,
        // which applies even when signed in.
        GuruTransferApplication.loginType = AccountType.FB;
        send(sendScreen(), "me@example.com", "ann@example.com");
        assertTrue(startedService(DocumentUploadService.class) != null);

        pick("bigger.mp4", 10, 1024L * 1048576);   // 3.5 GB in all
        send(sendScreen(), "me@example.com", "ann@example.com");
        assertEquals("As of now, we only support up to 3.0 GB of file transfer",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alrtMssg)).getText().toString());
    }

    @Test
    public void sendStartsUploadOpensTransferScreenAndResetsSelection() throws Exception {
        // Goes through the real main screen so that the reset of its size label can be checked
        // after sending.
        addMedia(file("a.jpg", 700), "image/jpeg", 1709290800000L, 700);
        startMainScreen();
        item(0, 0).findViewById(R.id.app_image).performClick();
        assertEquals(1, MediaLibrary.selectedPaths.size());
        DropDownListActivity.nextButton.performClick();
        SendEmailActivity screen = sendScreen();

        send(screen, "me@example.com", "ann@example.com");

        // The upload service starts with the upload action, the transfer screen opens and the send
        // screen finishes.
        Intent upload = startedService(DocumentUploadService.class);
        assertEquals(DocumentUploadService.ACTION_UPLOAD_DOCUMENT, upload.getAction());
        assertEquals(TransferActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Sending clears the shared selection, and the main screen's label goes back to its
        // placeholder.
        assertTrue(MediaLibrary.selectedPaths.isEmpty());
        assertEquals("Select files", DropDownListActivity.fileSizeText.getText().toString());

        // Running the started service carries the file to the test server.
        runService(upload);
        assertEquals(Arrays.asList("a.jpg"), server.transfers.get(0).fileNames);
    }

    private Intent sentIntent() throws Exception {
        // 3000 + 5000 bytes go to two recipients while signed in, so no size dialog gets in the
        // way.
        pick("one.jpg", 3000, 3000);
        pick("two.mp4", 5000, 5000);
        GuruTransferApplication.loginType = AccountType.FB;
        send(sendScreen(), "me@example.com", "ann@example.com, bob@example.com");
        return startedService(DocumentUploadService.class);
    }

    private List<String> notificationTexts() {
        List<String> texts = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Collects the body text of every notification posted so far.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    @Test
    public void uploadReachesTheServerWithProgressAndFinishedNotifications() throws Exception {
        DocumentUploadService service = runService(sentIntent());

        ShareHubServer.Transfer transfer = server.transfers.get(0);
        // The transfer carries the device id set in @Before, the sender, the recipients separated
        // by whitespace, the message that send filled in, and both file names with 8000 bytes, the
        // sum of the two sizes.
        assertEquals("fb-42", transfer.userId);
        assertEquals("me@example.com", transfer.from);
        assertEquals(Arrays.asList("ann@example.com", "bob@example.com"), Arrays.asList(transfer.to.split("\\s+")));
        assertEquals("holiday pictures", transfer.message);
        assertEquals(Arrays.asList("one.jpg", "two.mp4"), transfer.fileNames);
        assertEquals(8000, transfer.totalBytes);
        // While running, the service is in the foreground with a Cancel action; afterwards come a
        // finished notification, the history flag and a status broadcast whose event type is 2.
        Notification progress = shadowOf(service).getLastForegroundNotification();
        assertEquals("Cancel", progress.actions[0].title.toString());
        assertTrue(notificationTexts().contains("2 files sent"));
        assertTrue(GuruTransferApplication.historyOutdated);
        Intent done = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.dratedor.webstr.webstrapp.services.action.STATUS_UPDATE", done.getAction());
        assertEquals(2, done.getIntExtra("eventType", -1));
    }

    @Test
    public void serverErrorGivesTheFailedNotification() throws Exception {
        // With the device id blanked, the server keeps no transfer and the failed notification is
        // posted.
        GuruTransferApplication.androidId = "";
        runService(sentIntent());
        assertTrue(server.transfers.isEmpty());
        assertTrue(notificationTexts().contains("Upload failed"));
    }

    @Test
    public void uploadWhoseRequestCannotBeBuiltReleasesTheWakeLock() throws Exception {
        // A parcel with no message cannot be turned into a request, and the latest wake lock still
        // ends up released.
        Parcel noNote = new Parcel("me@example.com", "ann@example.com", null,
                MediaLibrary.toMediaSheets(Arrays.asList(file("a.jpg", 10).getPath())));
        runService(new Intent(app, DocumentUploadService.class)
                .setAction(DocumentUploadService.ACTION_UPLOAD_DOCUMENT).putExtra("parcel", noNote));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void cancelActionAbortsTheRunningUpload() throws Exception {
        CountDownLatch received = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port; the handler reads the body, signals, then holds
        // back its reply for up to 5 seconds, so the upload is still in flight when Cancel is
        // sent.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            received.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        slow.start();
        // Points the app's API base at the local server.
        GuruTransferApplication.fileShareApi = "http://127.0.0.1:" + slow.getAddress().getPort() + "/api/";
        IntentServiceController<DocumentUploadService> service = createService(sentIntent());
        try {
            service.get().onStartCommand(service.getIntent(), 0, 1);     // handled on the service's own worker thread
            // Waits until the request body has arrived, so that cancelling interrupts a live
            // upload.
            assertTrue(received.await(5, TimeUnit.SECONDS));
            // a tap on the progress notification's Cancel action
            shadowOf(service.get()).getLastForegroundNotification().actions[0].actionIntent.send();
            waitFor(() -> notificationTexts().contains("Upload cancelled"));
            assertTrue(notificationTexts().contains("Upload cancelled"));
            // After cancelling, the cancelled notification appears and pendingPost is cleared.
            assertNull(GuruTransferApplication.pendingPost);
        } finally {
            // Released in finally so that the handler stops waiting and the server stops even if
            // an assertion fails.
            release.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void transferScreenSharesTheAppOrCloses() {
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class).setup().get();
        // The share button starts ACTION_SEND with the app's share text; the other button finishes
        // the screen.
        screen.findViewById(R.id.ttSh).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(screen.getString(R.string.share_details), share.getStringExtra(Intent.EXTRA_TEXT));

        TransferActivity later = Robolectric.buildActivity(TransferActivity.class).setup().get();
        later.findViewById(R.id.button).performClick();
        assertTrue(later.isFinishing());
    }
}
