/*
 * Robolectric tests of the transfer history screen, run as a signed-in Facebook user. Each
 * transfer is made the app's own way: the upload service is started with a parcel and posts to the
 * test server. The history screen then fetches that list and shows it. The tests cover the empty
 * message, the row text and sizes, the offline case, the details popup and its share link,
 * deleting a transfer after a confirmation, and fetching again after a new upload.
 */
package com.dratedor.webstr.webstrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.account.AccountType;
import com.dratedor.webstr.webstrapp.activities.TransferHistoryActivity;
import com.dratedor.webstr.webstrapp.asyncTasks.ClearTransferHistory;
import com.dratedor.webstr.webstrapp.parcel.Parcel;
import com.dratedor.webstr.webstrapp.service.MediaLibrary;
import com.dratedor.webstr.webstrapp.service.upload.DocumentUploadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTestCase {

    /**
     * JUnit runs AppTestCase's setup first, so this sign-in replaces the GUEST state it leaves.
     * History requests are then made for "fb-9".
     */
    @Before
    public void signedIn() {
        GuruTransferApplication.loginType = AccountType.FB;
        GuruTransferApplication.androidId = "fb-9";
    }

    /** A transfer sent the app's own way: the upload service posting to the server. */
    private void upload(String to, int bytes) throws Exception {
        // This Parcel is the app's own transfer class, not android.os.Parcel. It carries sender,
        // recipient, message and one file of the given size, named after the recipient.
        Parcel parcel = new Parcel("me@example.com", to, "for you",
                MediaLibrary.toMediaSheets(Arrays.asList(file(to + ".jpg", bytes).getPath())));
        // runService sends the intent through an android.os.Parcel, as the system does, and then
        // handles it, so the upload reaches the server before this returns.
        runService(new Intent(app, DocumentUploadService.class)
                .setAction(DocumentUploadService.ACTION_UPLOAD_DOCUMENT).putExtra("parcel", parcel));
    }

    private TransferHistoryActivity openHistory() {
        // settle lets the screen's history fetch and its posted messages finish before the test
        // looks at the list.
        TransferHistoryActivity history = Robolectric.buildActivity(TransferHistoryActivity.class).setup().get();
        settle();
        return history;
    }

    private ListView list(TransferHistoryActivity history) {
        return history.findViewById(R.id.tfData);
    }

    private String row(TransferHistoryActivity history, int position) {
        // Passing a null convertView builds a fresh row view for that position.
        View row = list(history).getAdapter().getView(position, null, list(history));
        return ((TextView) row.findViewById(R.id.thDate)).getText() + " | " + ((TextView) row.findViewById(R.id.thFsc)).getText();
    }

    @Test
    public void listShowsTransfersOrEmptyMessageOrCachedListOffline() throws Exception {
        TransferHistoryActivity empty = openHistory();
        // Before any upload, the server has no transfers and the screen shows its empty message.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.thNope).getVisibility());

        GuruTransferApplication.transferHistory = null;
        upload("ann@example.com", 3000);
        upload("bob@example.com", 2 * 1048576);
        TransferHistoryActivity history = openHistory();
        String today = new SimpleDateFormat("dd MMMM yyyy").format(new Date());
        assertEquals(View.VISIBLE, list(history).getVisibility());
        // Rows come in upload order. 3000 bytes reads as "3 kb" and 2 × 1048576 bytes as "2 mb",
        // each as one file.
        assertEquals(today + " | 3 kb - 1 files", row(history, 0));
        assertEquals(today + " | 2 mb - 1 files", row(history, 1));
        View firstRow = list(history).getAdapter().getView(0, null, list(history));
        assertNotEquals(Color.BLACK, ((TextView) firstRow.findViewById(R.id.thUp)).getCurrentTextColor());

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the history marked outdated, the screen warns with a toast
        // but still shows the two rows it already had.
        shadowOf(network).setActiveNetworkInfo(null);
        GuruTransferApplication.historyOutdated = true;
        TransferHistoryActivity offline = openHistory();
        assertEquals("Please check you internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(offline).getAdapter().getCount());
    }

    @Test
    public void tapShowsDetailsWhoseLinkCanBeSharedAndClosed() throws Exception {
        upload("ann@example.com", 3000);
        TransferHistoryActivity history = openHistory();

        // Tapping row 0 fills the details popup from that transfer.
        list(history).performItemClick(null, 0, 0);
        View popup = history.findViewById(R.id.btfLay);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("3 kb - 1 files", ((TextView) history.findViewById(R.id.bthFsc)).getText().toString());
        assertEquals("me@example.com", ((TextView) history.findViewById(R.id.bthFromem)).getText().toString());
        assertEquals("ann@example.com", ((TextView) history.findViewById(R.id.bthToem)).getText().toString());
        assertEquals("for you", ((TextView) history.findViewById(R.id.bthMssg)).getText().toString());

        history.findViewById(R.id.dwnBtn).performClick();
        Intent share = shadowOf(history).getNextStartedActivity();
        // The shared text is the download message, a newline, then the link the server gave that
        // transfer.
        assertEquals(history.getString(R.string.download_mssg) + "\n" + server.transfers.get(0).downloadLink,
                share.getStringExtra(Intent.EXTRA_TEXT));

        history.findViewById(R.id.thClsBtn).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        list(history).performItemClick(null, 0, 0);
        // Back while the popup is open only hides the popup and does not close the screen.
        history.onBackPressed();
        assertEquals(View.GONE, popup.getVisibility());
        assertFalse(history.isFinishing());
    }

    @Test
    public void deleteAfterConfirmingRemovesTheRowAndTheServersTransfer() throws Exception {
        upload("ann@example.com", 3000);
        upload("bob@example.com", 4000);
        TransferHistoryActivity history = openHistory();
        // The same row view is used for both taps, so both go to the second transfer.
        View bobRow = list(history).getAdapter().getView(1, null, list(history));

        bobRow.findViewById(R.id.thClr).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the confirmation leaves both rows.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(history).getAdapter().getCount());

        bobRow.findViewById(R.id.thClr).performClick();
        // Confirming removes the row at once. Removing it from the server is left to the
        // ClearTransferHistory service, which the test runs itself.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(history).getAdapter().getCount());
        assertTrue(row(history, 0).endsWith("3 kb - 1 files"));
        runService(startedService(ClearTransferHistory.class));
        assertEquals(1, server.transfers.size());
        assertEquals("ann@example.com", server.transfers.get(0).to);
    }

    @Test
    public void historyIsFetchedAgainAfterANewUpload() throws Exception {
        upload("ann@example.com", 3000);
        // Each opening builds a new screen. The second count shows the list is fetched again after
        // the new upload, with no cache reset by the test.
        assertEquals(1, list(openHistory()).getAdapter().getCount());

        upload("bob@example.com", 4000);
        assertEquals(2, list(openHistory()).getAdapter().getCount());
    }
}
