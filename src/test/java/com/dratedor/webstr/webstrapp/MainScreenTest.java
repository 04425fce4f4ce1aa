/*
 * Robolectric tests drive the main media-picking screen, DropDownListActivity, using media records
 * added before it starts, then check what it shows and what it starts. Most tests start the
 * screen, act on one view (a thumbnail, a drawer row, the month pop-up or a dialog button), then
 * read the screen's static fields fileSizeText, nextButton and fileGrid, Robolectric's records of
 * toasts, dialogs and started activities, or MediaLibrary's shared selection. The helpers click,
 * toggleMonth, tapDrawerRow and startWithoutStorage wrap repeated steps. The permission tests deny
 * storage before the screen starts, so that the screen's own first request is the one they answer.
 */
package com.dratedor.webstr.webstrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.account.AccountType;
import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;
import com.dratedor.webstr.webstrapp.activities.FaceBookLoginActivity;
import com.dratedor.webstr.webstrapp.activities.SendEmailActivity;
import com.dratedor.webstr.webstrapp.activities.TransferHistoryActivity;
import com.dratedor.webstr.webstrapp.service.MediaLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestCase {

    /**
     * Timestamps named for a month; the grouping and filter assertions below depend on each one
     * landing in that month's group.
     */
    private static final long MAR_2024 = 1710504000000L;
    private static final long JUN_2024 = 1718452800000L;
    private static final long JAN_2023 = 1673784000000L;

    @Test
    public void startsAndGroupsMediaByMonthNewestFirst() throws Exception {
        // Six records: four dated ones spread over three months and two without a usable date.
        addMedia(file("a.jpg", 2000), "image/jpeg", MAR_2024, 2000);
        // One day after JUN_2024 still lands in the same month, so that group counts two files and
        // comes first as the newest.
        addMedia(file("b.mp4", 3000), "video/mp4", JUN_2024 + 86400000L, 3000);
        addMedia(file("c.jpg", 4000), "image/jpeg", JUN_2024, 4000);
        addMedia(file("d.jpg", 5000), "image/jpeg", JAN_2023, 5000);
        addMedia(file("undated.jpg", 6000), "image/jpeg", 43200000L, 6000);   // 1970: no date
        addMedia(file("no-date.jpg", 7000), "image/jpeg", null, 7000);

        startMainScreen();

        // Groups are listed newest first, each with its count; only the four dated records are
        // counted, so the two undated ones join no group.
        assertEquals(Arrays.asList("Jun 2024: 2", "Mar 2024: 1", "Jan 2023: 1"), monthGroups());
        // With nothing picked, the size label shows its placeholder.
        assertEquals("Select files", DropDownListActivity.fileSizeText.getText().toString());
    }

    @Test
    public void tappingThumbnailsPicksFilesAndTotalsFollow() throws Exception {
        // The label totals the sizes passed as the last argument, here 3 MiB and 0.5 MiB.
        addMedia(file("a.jpg", 100), "image/jpeg", MAR_2024, 3 * 1048576);
        addMedia(file("b.jpg", 100), "image/jpeg", MAR_2024, 1048576 / 2);
        startMainScreen();
        // Both thumbnails sit in the single month group, at positions 0 and 1.
        View first = item(0, 0);
        View second = item(0, 1);

        // Tapping a thumbnail picks it, which shows both the overlay and the check mark.
        first.findViewById(R.id.app_image).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.overlay).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.checked).getVisibility());
        assertEquals("3 mb - 1 files", DropDownListActivity.fileSizeText.getText().toString());
        assertEquals(View.VISIBLE, DropDownListActivity.nextButton.getVisibility());

        // The check mark can be tapped to pick too: 3 MiB + 0.5 MiB = 3.5 MiB shows as 4 mb, so
        // the label rounds rather than truncates.
        second.findViewById(R.id.checked).performClick();
        assertEquals("4 mb - 2 files", DropDownListActivity.fileSizeText.getText().toString());

        // A second tap on a picked item unpicks it, leaving 0.5 MiB, which is shown in kilobytes
        // as 512 kb.
        first.findViewById(R.id.app_image).performClick();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.overlay).getVisibility());
        assertEquals("512 kb - 1 files", DropDownListActivity.fileSizeText.getText().toString());

        // Unpicking the last file brings back the placeholder and hides the next button entirely
        // (GONE rather than INVISIBLE).
        second.findViewById(R.id.app_image).performClick();
        assertEquals("Select files", DropDownListActivity.fileSizeText.getText().toString());
        assertEquals(View.GONE, DropDownListActivity.nextButton.getVisibility());

        // a picked item's view, recycled while scrolling for an item not picked
        first.findViewById(R.id.app_image).performClick();
        // Each row of the outer grid is a month group whose view holds an inner GridView of
        // thumbnails; the row is rebuilt here without a convert view.
        GridView items = DropDownListActivity.fileGrid.getAdapter().getView(0, null, DropDownListActivity.fileGrid).findViewById(R.id.image_grid);
        // The view of the picked first item is passed as convertView for the unpicked second item,
        // which checks that the adapter resets the overlay and check mark instead of leaving the
        // old pick showing.
        View recycled = items.getAdapter().getView(1, first, items);
        assertEquals(View.INVISIBLE, recycled.findViewById(R.id.overlay).getVisibility());
        assertEquals(View.INVISIBLE, recycled.findViewById(R.id.checked).getVisibility());
    }

    @Test
    public void nextButtonOpensSendScreenOnlyWithFilesPicked() throws Exception {
        addMedia(file("a.jpg", 100), "image/jpeg", MAR_2024, 2048);
        DropDownListActivity activity = startMainScreen();

        // With no file picked, the next button only shows a toast and starts nothing.
        DropDownListActivity.nextButton.performClick();
        assertEquals("Please Select Files To Send.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        item(0, 0).findViewById(R.id.app_image).performClick();
        // Once one file is picked, the same button starts SendEmailActivity.
        DropDownListActivity.nextButton.performClick();
        assertEquals(SendEmailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressPreviewsImageOrVideoUntilFingerLifts() throws Exception {
        // A real PNG is written so that the preview has image data it can decode.
        File photo = new File(folder.getRoot(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        addMedia(photo, "image/png", JUN_2024, photo.length());
        addMedia(file("clip.mp4", 100), "video/mp4", MAR_2024, 100);
        startMainScreen();

        View image = item(0, 0).findViewById(R.id.app_image);
        image.performLongClick();
        // A long press opens a dialog that holds both an image view and a video view, and the
        // media type decides which one is hidden.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ImageView imagePreview = preview.findViewById(R.id.imagePreview);
        // The drawable appears after the dialog does, so the test waits for it before asserting.
        waitFor(() -> imagePreview.getDrawable() != null);
        assertNotNull(imagePreview.getDrawable());
        assertEquals(View.GONE, preview.findViewById(R.id.videoPreview).getVisibility());
        long now = SystemClock.uptimeMillis();
        // Lifting the finger is delivered as ACTION_UP to the thumbnail itself, and that alone
        // closes the preview.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(preview.isShowing());

        // Groups come newest first, so the clip from the earlier month is the first item of the
        // second group; its preview shows the video view and hides the image view.
        item(1, 0).findViewById(R.id.app_image).performLongClick();
        Dialog videoDialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, videoDialog.findViewById(R.id.videoPreview).getVisibility());
        assertEquals(View.GONE, videoDialog.findViewById(R.id.imagePreview).getVisibility());
    }

    /** Taps a dialog's button, as a finger would. */
    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling the main looper runs the work the click posted, such as dismissing the dialog or
        // starting an activity, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks or unchecks the month at that row of the month drop-down. */
    private void toggleMonth(PopupWindow popup, int row) {
        ListView months = popup.getContentView().findViewById(R.id.DropDownList_dropDownList);
        // The row view is built fresh by the adapter rather than taken from the screen, yet
        // clicking it still changes the filter, as the assertions after each call show.
        CheckBox box = (CheckBox) months.getAdapter().getView(row, null, months);
        box.performClick();
    }

    @Test
    public void monthFilterRegroupsTheGrid() throws Exception {
        addMedia(file("a.jpg", 100), "image/jpeg", MAR_2024, 100);
        addMedia(file("b.jpg", 100), "image/jpeg", JUN_2024, 100);
        addMedia(file("c.jpg", 100), "image/jpeg", JAN_2023, 100);
        DropDownListActivity activity = startMainScreen();
        TextView box = activity.findViewById(R.id.DropDownList_SelectBox);

        // The calendar control opens the month pop-up, which Robolectric records as the app's
        // latest popup window.
        activity.findViewById(R.id.brgCal).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // Month rows run newest first, so row 1 is the second month; checking it alone narrows the
        // grid to that month and puts its name in the select box.
        toggleMonth(popup, 1);
        assertEquals("Mar 2024", box.getText().toString());
        assertEquals(Arrays.asList("Mar 2024: 1"), monthGroups());

        toggleMonth(popup, 2);
        // With two months checked, the box names the first one and counts the rest.
        assertEquals("Mar 2024 & 1 more", box.getText().toString());
        assertEquals(Arrays.asList("Mar 2024: 1", "Jan 2023: 1"), monthGroups());

        // Unchecking every month shows all the groups again rather than an empty grid.
        toggleMonth(popup, 1);
        toggleMonth(popup, 2);
        assertEquals(Arrays.asList("Jun 2024: 1", "Mar 2024: 1", "Jan 2023: 1"), monthGroups());
    }

    /** Taps the drawer row at that position; the activity the tap started, if any. */
    private Intent tapDrawerRow(DropDownListActivity activity, int position) {
        ListView drawer = activity.findViewById(R.id.menu_drawer);
        // Fires the list's item-click listener with a row view that the adapter builds for that
        // position.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // getNextStartedActivity also takes the intent off Robolectric's queue, so each call sees
        // only the activity started by its own tap, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerOpensClosesAndEachRowDoesItsJob() throws Exception {
        DropDownListActivity activity = startMainScreen();
        View drawer = activity.findViewById(R.id.menu_drawer);

        // The menu bar button shows the drawer; pressing back then hides it without finishing the
        // activity.
        activity.findViewById(R.id.nfMnBar).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(activity.isFinishing());

        // Row 0 opens the login screen.
        assertEquals(FaceBookLoginActivity.class.getName(), tapDrawerRow(activity, 0).getComponent().getClassName());

        // For a guest, row 1 starts nothing and instead shows a dialog offering to connect first.
        assertEquals(null, tapDrawerRow(activity, 1));
        AlertDialog connect = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connect with facebook to access your transfer history",
                ((TextView) connect.findViewById(R.id.alrtMssg)).getText().toString());
        click(connect, DialogInterface.BUTTON_POSITIVE);
        assertEquals(FaceBookLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Once loginType is FB, the same row opens the transfer history.
        GuruTransferApplication.loginType = AccountType.FB;
        assertEquals(TransferHistoryActivity.class.getName(), tapDrawerRow(activity, 1).getComponent().getClassName());

        // Rows 2 to 6 give a share intent carrying the app's share text, then view intents for the
        // site, this package's store page, the policies and the terms.
        Intent invite = tapDrawerRow(activity, 2);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals(activity.getString(R.string.share_details), invite.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.gt_site), tapDrawerRow(activity, 3).getDataString());
        assertEquals("market://details?id=com.dratedor.webstr.webstrapp", tapDrawerRow(activity, 4).getDataString());
        assertEquals(activity.getString(R.string.gt_policies), tapDrawerRow(activity, 5).getDataString());
        assertEquals(activity.getString(R.string.gt_terms), tapDrawerRow(activity, 6).getDataString());
    }

    /**
     * The storage permission that the screen asks for first.
     */
    private final String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** The main screen of a device with one photo, started without the storage permission. */
    private DropDownListActivity startWithoutStorage() throws Exception {
        // Denied before the screen starts, so the screen's own first request is the one the tests
        // answer.
        shadowOf(app).denyPermissions(storage);
        addMedia(file("a.jpg", 100), "image/jpeg", MAR_2024, 100);
        return startMainScreen();
    }

    @Test
    public void storagePermissionDeniedThenRetriedOrGrantedInSettings() throws Exception {
        DropDownListActivity activity = startWithoutStorage();
        ShadowActivity screen = shadowOf(activity);
        // Starting without storage makes the screen request it straight away.
        assertEquals(storage, screen.getLastRequestedPermission().requestedPermissions[0]);

        // denied: the rationale, whose RE-TRY asks again and I'M SURE would leave the app
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        // With the rationale flag set, a denial shows the explanation dialog; its positive button
        // asks again, which is seen here as an activity started for result with request code 3.
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_description_storage), shadowOf(rationale).getMessage());
        assertEquals("I'M SURE", rationale.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(rationale, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, screen.peekNextStartedActivityForResult().requestCode);

        // denied for good: the settings dialog; coming back granted loads the grid, then asks for location
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage, false);
        // With the flag cleared, a denial counts as final, and the dialog sends the user to system
        // settings instead.
        answerPermissionRequest(activity, PackageManager.PERMISSION_DENIED);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_denied_never_ask_storage), shadowOf(settings).getMessage());
        click(settings, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult opened = screen.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SETTINGS, opened.intent.getAction());
        // Granting in settings and coming back reloads the grid even though the result code is 0,
        // so the screen goes by the permission rather than the result.
        shadowOf(app).grantPermissions(storage);
        screen.receiveResult(opened.intent, 0, null);
        // Lets the reload finish before the grid is read.
        settle();
        assertEquals(Arrays.asList("Mar 2024: 1"), monthGroups());
        // Location is requested only after storage is in place.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, screen.getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void storageGrantedWhenAskedLoadsGridThenAsksForLocation() throws Exception {
        DropDownListActivity activity = startWithoutStorage();

        shadowOf(app).grantPermissions(storage);
        // Answering the request with a grant loads the grid at once.
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);

        assertEquals(Arrays.asList("Mar 2024: 1"), monthGroups());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // granting location, asked alone, leaves the files picked meanwhile
        item(0, 0).findViewById(R.id.app_image).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answerPermissionRequest(activity, PackageManager.PERMISSION_GRANTED);
        // MediaLibrary's static selectedPaths still holds the single pick after the location
        // answer.
        assertEquals(1, MediaLibrary.selectedPaths.size());
    }
}
