/*
 * Robolectric tests of the account screen, driven from the main screen the way a user would.
 * LoginManager.setAccount sets which Facebook account answers a login; with none set, as
 * AppTestCase leaves it, the login ends cancelled. The tests check the static sign-in state in
 * GuruTransferApplication, the form the server received, the views on both screens, and that
 * UserInfo survives a Parcel unchanged.
 */
package com.dratedor.webstr.webstrapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.dratedor.webstr.webstrapp.account.AccountType;
import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;
import com.dratedor.webstr.webstrapp.activities.FaceBookLoginActivity;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestCase {

    /** The account screen, opened from the main screen's Connect button. */
    private FaceBookLoginActivity openAccountScreen(DropDownListActivity main) {
        // Tapping Connect only records an intent to start the screen. The test builds the activity
        // from that intent and runs it through its lifecycle with setup().
        main.findViewById(R.id.fbLogin).performClick();
        return Robolectric.buildActivity(FaceBookLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private FaceBookLoginActivity signIn(DropDownListActivity main) throws Exception {
        // The "id" here becomes GuruTransferApplication.androidId and is posted as fbid, as the
        // first test checks.
        LoginManager.setAccount(new JSONObject("{\"id\": \"fb-7\", \"name\": \"Ann Lee\", \"email\": \"ann@example.com\","
                + " \"birthday\": \"01/02/1990\", \"gender\": \"female\", \"friends\": \"{}\"}"));
        FaceBookLoginActivity account = openAccountScreen(main);
        account.findViewById(R.id.fbConnect).performClick();
        // Runs the background Graph request and the upload task, plus the main-thread messages
        // they post, so the asserts see the finished sign-in.
        settle();
        return account;
    }

    @Test
    public void signInFetchesProfileSendsItAndShowsTheName() throws Exception {
        DropDownListActivity main = startMainScreen();
        FaceBookLoginActivity account = signIn(main);

        assertEquals(AccountType.FB, GuruTransferApplication.loginType);
        assertEquals("fb-7", GuruTransferApplication.androidId);
        assertEquals("ann@example.com", GuruTransferApplication.userEmail);
        assertEquals(View.VISIBLE, account.findViewById(R.id.fbLogout).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.fbConnect).getVisibility());
        // userInfos holds the fields of each post the server got at /adduserinfo, first post
        // first.
        Map<String, String> sent = server.userInfos.get(0);
        assertEquals("fb-7", sent.get("fbid"));
        assertEquals("Ann Lee", sent.get("name"));
        assertEquals("ann@example.com", sent.get("email"));
        assertEquals("01/02/1990", sent.get("birthday"));
        assertEquals("female", sent.get("gender"));
        TextView name = main.findViewById(R.id.usrName);
        assertEquals("Ann Lee", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fbLogin).getVisibility());
    }

    /**
     * Gives a Bundle's exact parceled bytes, so two bundles can be compared byte for byte.
     */
    private static byte[] marshall(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    @Test
    public void userInfoIsReadBackFromAParcel() {
        Bundle sent = new Bundle();
        sent.putParcelable("user", new FaceBookLoginActivity.UserInfo(null, "Ann Lee", "ann@example.com", "01/02/1990", "female"));
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the bytes just written.
        parcel.setDataPosition(0);
        // The test's class loader lets the Bundle find UserInfo when it unparcels it.
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        Bundle again = new Bundle();
        again.putParcelable("user", read.<FaceBookLoginActivity.UserInfo>getParcelable("user"));
        // Equal bytes mean the CREATOR read back every field it wrote, in the same order.
        assertArrayEquals(marshall(sent), marshall(again));
    }

    @Test
    public void cancelledSignInChangesNothing() throws Exception {
        FaceBookLoginActivity account = openAccountScreen(startMainScreen());
        account.findViewById(R.id.fbConnect).performClick();
        settle();

        // With no account set, the login reports a cancel, and no token, sign-in or post follows.
        assertEquals("Login cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountType.GUEST, GuruTransferApplication.loginType);
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(server.userInfos.isEmpty());
        assertEquals(View.VISIBLE, account.findViewById(R.id.fbConnect).getVisibility());
    }

    @Test
    public void signOutAfterConfirmingReturnsToGuest() throws Exception {
        DropDownListActivity main = startMainScreen();
        signIn(main);
        // A fresh screen shows Log out because updateLoginView reads the static loginType left by
        // signIn.
        FaceBookLoginActivity account = openAccountScreen(main);
        assertEquals(View.VISIBLE, account.findViewById(R.id.fbLogout).getVisibility());

        account.findViewById(R.id.fbLogout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel comes first, to show that declining keeps the FB sign-in and leaves the screen
        // open.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountType.FB, GuruTransferApplication.loginType);
        assertFalse(account.isFinishing());

        account.findViewById(R.id.fbLogout).performClick();
        // Confirming signs out, clears the access token and closes the screen, and the main screen
        // offers Connect again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountType.GUEST, GuruTransferApplication.loginType);
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(account.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fbLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.usrName).getVisibility());
    }
}
