/*
 * Runs the account screen: Facebook sign-in, showing who is signed in, and sign-out after a
 * confirmation. onCreate binds the views and registers a login callback on a CallbackManager, and
 * onActivityResult hands Facebook's answer back to that manager. fetchUserInfo runs a Graph "me"
 * request in the background while a wait view shows, and finishUserInfoRequest hides that view and
 * refreshes this screen and the main screen. getPostRequest turns a UserInfo into the form post
 * for the server's /adduserinfo. Sign-in state lives in static fields of GuruTransferApplication,
 * and updateLoginView reads loginType and the display name and email from there.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.account.AccountType;
import com.dratedor.webstr.webstrapp.helpers.AlertDialogFactory;
import com.dratedor.webstr.webstrapp.helpers.AppFonts;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Account screen: Facebook sign-in, the signed-in profile and sign-out
 */
public class FaceBookLoginActivity extends Activity {

	/**
	 * Profile of the signed-in user, sent to the app's server
	 */
	public static class UserInfo implements Parcelable {
		/**
		 * writeToParcel skips this field, so it does not survive a trip through a Parcel.
		 */
		final FaceBookLoginActivity activity;
		String name;
		String email;
		String birthday;
		String gender;
		/**
		 * Starts as an empty string rather than null, so a profile without friends data still
		 * posts an empty "friends" field.
		 */
		String friends = "";

		public UserInfo(FaceBookLoginActivity activity, String name, String email, String birthday, String gender) {
			this.activity = activity;
			this.name = name;
			this.email = email;
			this.birthday = birthday;
			this.gender = gender;
		}

		// an unparceled UserInfo has no activity
		public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator(new UserInfo(null, null, null, null, null));

		public int describeContents() {
			return 0;
		}

		/**
		 * The CREATOR must read the strings back in this same order: name, email, birthday,
		 * gender, friends.
		 */
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(name);
			parcel.writeString(email);
			parcel.writeString(birthday);
			parcel.writeString(gender);
			parcel.writeString(friends);
		}
	}

	CallbackManager callbackManager;
	TextView userText;
	View loginButton;
	View logoutButton;
	View waitView;

	/**
	 * Needs onCreate to have run, since it uses waitView. The wait view stays up until
	 * finishUserInfoRequest hides it. The "fields" parameter lists the profile fields the Graph
	 * answer should carry.
	 */
	public void fetchUserInfo(AccessToken accessToken) {
		waitView.setVisibility(View.VISIBLE);
		GraphRequest request = GraphRequest.newMeRequest(accessToken, new UserInfoGraphCallback(this));
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,email,gender,birthday,friends");
		request.setParameters(parameters);
		request.executeAsync();
	}

	/**
	 * The main screen is refreshed only while DropDownListActivity.instance is set, so it picks up
	 * the new sign-in state without being recreated.
	 */
	public void finishUserInfoRequest() {
		waitView.setVisibility(View.GONE);
		updateLoginView();
		if (DropDownListActivity.instance != null) {
			DropDownListActivity.instance.updateLoginState();
		}
	}

	/**
	 * fbid is taken from GuruTransferApplication.androidId, not from the profile; after sign-in
	 * that holds the Facebook id ("fb-7" in AccountTest). If building the form throws, the
	 * exception is dropped and the request comes back without a body.
	 */
	public HttpPost getPostRequest(UserInfo userInfo) {
		HttpPost request = new HttpPost(GuruTransferApplication.shareHubApi + "/adduserinfo");
		try {
			List<NameValuePair> data = new ArrayList<NameValuePair>(6);
			data.add(new BasicNameValuePair("fbid", GuruTransferApplication.androidId));
			data.add(new BasicNameValuePair("name", userInfo.name));
			data.add(new BasicNameValuePair("email", userInfo.email));
			data.add(new BasicNameValuePair("birthday", userInfo.birthday));
			data.add(new BasicNameValuePair("gender", userInfo.gender));
			data.add(new BasicNameValuePair("friends", userInfo.friends));
			request.setEntity(new UrlEncodedFormEntity(data));
			request.setHeader("Cache-Control", "no-cache");
			request.addHeader("X-Requested-Auth", "Digest");
		} catch (Exception ignore) {
		}
		return request;
	}

	/**
	 * Only AccountType.FB counts as signed in. Any other type, such as GUEST, clears the text and
	 * offers the login button.
	 */
	public void updateLoginView() {
		if (GuruTransferApplication.loginType == AccountType.FB) {
			userText.setText(GuruTransferApplication.displayName + "\n" + GuruTransferApplication.userEmail);
			loginButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			userText.setText("");
			loginButton.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The result does not come back here. It arrives through onActivityResult and then the
	 * callback registered in onCreate.
	 */
	public void logIn(View v) {
		LoginManager.getInstance().logInWithReadPermissions(this,
				Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
	}

	/**
	 * Only the positive button signs out. Cancel goes to its own listener and leaves the user
	 * signed in.
	 */
	public void logOut(View v) {
		AlertDialog.Builder builder = AlertDialogFactory.buildTitledAlert(this, R.string.fa_user, "Account", "Do you want to log out of facebook?");
		builder.setPositiveButton("Log out", new LogoutDialogListener(this));
		builder.setNegativeButton(android.R.string.cancel, new FbLoginDialogCancelListener(this));
		builder.create().show();
	}

	public void closeThis(View w) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, the callback registered on callbackManager never hears how the
		// login ended.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any failure during setup is reported and shown as a toast, and the activity stays open
		// with whatever views were bound before the failure.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_facebook_login);
			userText = (TextView) findViewById(R.id.fbUser);
			userText.setTypeface(AppFonts.typeface);
			loginButton = findViewById(R.id.fbConnect);
			logoutButton = findViewById(R.id.fbLogout);
			waitView = findViewById(R.id.fbWait);

			// Must run before logIn can be used, because the login result is routed through this
			// manager.
			callbackManager = CallbackManager.Factory.create();
			LoginManager.getInstance().registerCallback(callbackManager, new FbLoginCallback(this));
			updateLoginView();

			BackgroundTaskStarter.trackAnalyticsEvent(this, "Account Screen", "Account", "Facebook login");
		} catch (Exception e) {
			BackgroundTaskStarter.reportError(this, e);
			Toast.makeText(this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
		}
	}

}
