/*
 * Robolectric tests share files into SelectedImagesViaShareActivity and check the send screen it
 * opens and the upload that follows, with DropDownListActivity never created. shared makes a file
 * of a given length and registers it as a media record, returning the Uri that goes into the share
 * intent. share starts the share activity, then builds SendEmailActivity from the intent that
 * activity recorded, because Robolectric does not launch started activities by itself. The tests
 * then read the size label, the size dialog or the server's recorded transfer.
 */
package com.dratedor.webstr.webstrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;
import com.dratedor.webstr.webstrapp.activities.FaceBookLoginActivity;
import com.dratedor.webstr.webstrapp.activities.SelectedImagesViaShareActivity;
import com.dratedor.webstr.webstrapp.activities.SendEmailActivity;
import com.dratedor.webstr.webstrapp.service.upload.DocumentUploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

/** Files shared from another app while the main screen was never opened. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestCase {

    /**
     * Creates a file of the given length and registers it as a media record with that same size,
     * returning the record's Uri for EXTRA_STREAM.
     */
    private Uri shared(String name, long bytes, String mimeType) throws Exception {
        File file = new File(folder.getRoot(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without the test writing any bytes, which keeps
            // even the 2.5 GB file cheap.
            out.setLength(bytes);
        }
        return addMedia(file, mimeType, 1709290800000L, bytes);
    }

    /** The send screen that sharing these files into the app opens. */
    private SendEmailActivity share(Intent intent) {
        SelectedImagesViaShareActivity target = Robolectric.buildActivity(SelectedImagesViaShareActivity.class, intent).setup().get();
        // Robolectric only records the activity that the share screen starts, so the send screen
        // is built from that recorded intent.
        return Robolectric.buildActivity(SendEmailActivity.class, shadowOf(target).getNextStartedActivity()).setup().get();
    }

    private String size(SendEmailActivity screen) {
        return ((TextView) screen.findViewById(R.id.fileSizeMail)).getText().toString();
    }

    @Test
    public void oneOrSeveralSharedFilesReachTheSendScreenWithTheirSize() throws Exception {
        Intent one = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, shared("a.jpg", 524288, "image/jpeg"));
        // 524288 bytes is 512 KiB, shown as 512 kb; the two files below add up to 1 + 2 MiB, shown
        // as 3 mb.
        assertEquals("512 kb", size(share(one)));

        Intent several = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(
                        shared("b.jpg", 1048576, "image/jpeg"), shared("c.mp4", 2 * 1048576, "video/mp4"))));
        assertEquals("3 mb", size(share(several)));
    }

    @Test
    public void sharedAddressNamingNoFileIsLeftOutAndTheRestReachTheSendScreen() throws Exception {
        // A media Uri for id 99, which no record has, so it names no file.
        Uri gone = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99);
        Intent several = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(
                        shared("b.jpg", 1048576, "image/jpeg"), gone)));
        // Only the 1 MiB file is counted; the missing one is dropped without failing the share.
        assertEquals("1 mb", size(share(several)));
    }

    @Test
    public void sharedFilesAreUploadedWithoutTheMainScreen() throws Exception {
        GuruTransferApplication.androidId = "device-1";
        Intent several = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(
                        shared("b.jpg", 2000, "image/jpeg"), shared("c.jpg", 3000, "image/jpeg"))));
        send(share(several), "me@example.com", "ann@example.com");

        // The main screen's static instance stays null, which shows that the upload runs without
        // it.
        assertNull(DropDownListActivity.instance);
        runService(startedService(DocumentUploadService.class));
        assertEquals(Arrays.asList("b.jpg", "c.jpg"), server.transfers.get(0).fileNames);
        // 2000 + 3000 bytes arrive as one transfer of 5000.
        assertEquals(5000, server.transfers.get(0).totalBytes);
    }

    @Test
    public void sizeLimitDialogConnectsWithoutTheMainScreen() throws Exception {
        // Sharing 2.5 GB as a guest brings up the connect dialog, and its positive button starts
        // login from the send screen alone.
        SendEmailActivity screen = share(new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, shared("long.mp4", 2560L * 1048576, "video/mp4")));
        send(screen, "me@example.com", "ann@example.com");

        AlertDialog connect = ShadowAlertDialog.getLatestAlertDialog();
        connect.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FaceBookLoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
