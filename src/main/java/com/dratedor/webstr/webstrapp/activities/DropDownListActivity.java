/*
 * Runs the main screen: once storage permission is granted it shows device media grouped by month
 * in a grid, lets the user pick months from a popup list, keeps a size and count summary of the
 * selection, and offers a navigation drawer and Facebook login state. Several views and the month
 * map sit in static fields so other classes can reach them, and onDestroy clears them only for the
 * instance that set them. Permission handling runs through onRequestPermissionsResult,
 * onActivityResult for request code 2 and onClick for the denied dialogs, all sharing
 * pendingPermission.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratedor.webstr.webstrapp.CustomViews.ScrollableGridView;
import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.account.AccountType;
import com.dratedor.webstr.webstrapp.asyncTasks.BitmapLoadTask;
import com.dratedor.webstr.webstrapp.exlibs.FontView;
import com.dratedor.webstr.webstrapp.exlibs.MenuAdapter;
import com.dratedor.webstr.webstrapp.helpers.AppFonts;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;
import com.dratedor.webstr.webstrapp.helpers.FacebookHelper;
import com.dratedor.webstr.webstrapp.helpers.PermissionDialogs;
import com.dratedor.webstr.webstrapp.history.DateGroupAdapter;
import com.dratedor.webstr.webstrapp.history.DropDownAdapter;
import com.dratedor.webstr.webstrapp.handlers.MediaSheetHandler;
import com.dratedor.webstr.webstrapp.service.MediaLibrary;
import com.dratedor.webstr.webstrapp.transfer.DrawerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * The main hub for the application that gathers files and displays them as a
 * dropdown timeline. Acts as the main driver for the app
 * 
 */

public class DropDownListActivity extends Activity implements
		DialogInterface.OnClickListener {

	/**
	 * One flag per month, indexed in the same order as the month list built in setupSelectBox.
	 */
	public static boolean[] selectedFlags;

	/**
	 * Month key to grouped media; rebuilt on each setupSelectBox call and read by the grid
	 * adapter.
	 */
	public static Map fileMap = null;
	public static Map selectedFiles = new HashMap();
	public static ScrollableGridView fileGrid = null;
	public static TextView fileSizeText = null;
	public static FontView nextButton = null;
	public static DropDownListActivity instance;
	DrawerLayout drawerLayout;
	ListView drawerList;
	DropDownAdapter selectionAdapter;
	private TextView userNameText = null;
	private ImageView userImage = null;
	private Button fbLoginButton = null;
	MediaSheetHandler sheetSender = null;
	FontView createButton = null;
	/**
	 * Which entry of permissions the current dialog concerns; onClick and the denied branches
	 * compare against it by calling equals on it.
	 */
	String pendingPermission;
	MenuAdapter drawerAdapter;
	TextView menuBarText;
	PopupWindow popupWindow;
	List drawerItems;
	FontView calendarButton;
	boolean showingSelectedMonths;
	/**
	 * Index 0 is storage and index 1 location; onRequestPermissionsResult switches on these
	 * indices.
	 */
	String[] permissions = { "android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.ACCESS_FINE_LOCATION" };

	final void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Builds a popup below the month picker holding a list of months; the adapter is kept in
	 * selectionAdapter so resetSelection can untick its rows later.
	 */
	final void showDropDown(ArrayList dateList, TextView selectText) {

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		RelativeLayout popUpView = (RelativeLayout) layoutInflater.inflate(
				R.layout.pop_up_window,
				(ViewGroup) findViewById(R.id.PopUpView));
		RelativeLayout monthPicker = (RelativeLayout) findViewById(R.id.monthpickeinclude);

		// The grid's width and height are only a starting size; the two setters below replace them
		// with match-parent width and wrap-content height before the popup is shown.
		popupWindow = new PopupWindow(popUpView, fileGrid.getWidth(),
				fileGrid.getHeight(), true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		

		// The interceptor sees each touch before the popup content does.
		popupWindow.setTouchInterceptor(new DropDownTouchListener(this));

		popupWindow.setContentView(popUpView);
		popupWindow.showAsDropDown(monthPicker);

		ListView dropDownList = (ListView) popUpView
				.findViewById(R.id.DropDownList_dropDownList);
	
		selectionAdapter = new DropDownAdapter(this, dateList, selectText,
				sheetSender);
		// Attach adapter to the listview
		dropDownList.setAdapter(selectionAdapter);

	}

	/**
	 * Adds seven fixed drawer entries whose ids 0 to 6 match their list positions, then hooks the
	 * menu bar and item clicks; because those two calls sit inside the try, any earlier failure
	 * skips them and is only reported.
	 */
	private void setupDrawer() {
		// Setup the drawer of the apps
		try {

			drawerItems = new ArrayList();
			drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawerList = (ListView) findViewById(R.id.menu_drawer);
			drawerLayout
					.setDrawerShadow(R.drawable.ab_share_pack_holo_dark, Gravity.START);
			drawerItems
					.add(new DrawerItem(this, 0, "Account", R.string.fa_user));
			drawerItems.add(new DrawerItem(this, 1, "Transfer History",
					R.string.fa_list));
			drawerItems.add(new DrawerItem(this, 2, "Invite Friends",
					R.string.fa_share));
			drawerItems.add(new DrawerItem(this, 3, "About Us",
					R.string.fa_about_us));
			drawerItems.add(new DrawerItem(this, 4, "Rate Us",
					R.string.fa_star));
			drawerItems.add(new DrawerItem(this, 5, "Policies",
					R.string.fa_file_text));
			drawerItems
					.add(new DrawerItem(this, 6, "Terms", R.string.fa_gavel));
			drawerAdapter = new MenuAdapter(this, R.layout.menu_item, drawerItems);
			drawerList.setAdapter(drawerAdapter);
			setupMenuBar();
			setupDrawerListener();
		} catch (Exception e) {
			BackgroundTaskStarter.reportError(this, e);
		}
	}

	/**
	 * Refreshes the summary, then swaps in a new adapter built over the current fileMap; fileGrid
	 * must already be set, or the call throws.
	 */
	private void refreshFileGrid() {

		updateSizeText();
		// Draw the changes in the grid
		fileGrid.invalidateViews();
		DateGroupAdapter dateGroupAdapter = new DateGroupAdapter(this, fileMap,
				fileSizeText, sheetSender);
		dateGroupAdapter.notifyDataSetChanged();
		fileGrid.setAdapter(dateGroupAdapter);

	}

	final void setupSelectBox() {
		// Month keys are copied in the map's iteration order, and selectedFlags gets the same
		// length, so index i in both refers to the same month.
		fileMap = MediaLibrary.groupByMonth(MediaLibrary
				.queryDeviceMedia(this));
		ArrayList monthList = new ArrayList();
		monthList.addAll(fileMap.keySet());
		selectedFlags = new boolean[monthList.size()];
		// Set all to false at the start
		for (int i = 0; i < selectedFlags.length; i++) {
			selectedFlags[i] = false;
		}
		TextView monthDropDownBoxText = (TextView) findViewById(R.id.DropDownList_SelectBox);
		// The select box and the create button get listeners over the same monthList and text
		// view, so both act on one month list.
		SelectedItemsToggleListener itemsToggleListener = new SelectedItemsToggleListener(
				this, monthList, monthDropDownBoxText);
		monthDropDownBoxText.setOnClickListener(itemsToggleListener);
		createButton = (FontView) findViewById(R.id.DropDownList_create);
		createButton.setOnClickListener(new DropDownItemClickListener(this, monthList,
				monthDropDownBoxText));

	}

	final void refreshUi() {
		// The runnable is handed to the UI thread, so this may be called from a worker thread.
		this.runOnUiThread(new GridSetupRunnable(this));
	}

	final void loadProfilePicture() {
		try {
			// Only a Facebook login fetches a remote picture; the address goes into a static field
			// of BitmapLoadTask, shared by all its instances, before this task starts, and any
			// failure leaves the current image.
			if (GuruTransferApplication.loginType == AccountType.FB) {
				BitmapLoadTask.url = "https://graph.facebook.com/"
						+ GuruTransferApplication.androidId
						+ "/picture?type=large";
				new BitmapLoadTask().execute(userImage);
			}
		} catch (Exception e) {

		}
	}

	private void setupDrawerListener() {
		try {

			drawerList.setClickable(true);
			drawerList.setOnItemClickListener(new DropDownMenuItemListener(this));

		} catch (Exception e) {
			BackgroundTaskStarter.reportError(this, e);
		}
	}

	/**
	 * Grows the logo from zero to full size around its centre over 1000 ms and holds the final
	 * scale; on any failure the catch makes the size text, menu bar and calendar button visible
	 * directly.
	 */
	private void playLogoAnimation() {
		try {
			ImageView logoImage = (ImageView) findViewById(R.id.gtLogo);
			// Play a scale animation

			ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(1000);
			animation.setFillAfter(true);
			logoImage.startAnimation(animation);
			animation.setAnimationListener(new LogoAnimationListener(this));
		} catch (Exception e) {
			fileSizeText.setVisibility(View.VISIBLE);
			menuBarText.setVisibility(View.VISIBLE);
			calendarButton.setVisibility(View.VISIBLE);
		}
	}

	private void applyTypeface() {
		try {
			// Each id is looked up inside its own try, so a missing view, which gives null and
			// fails both instanceof tests, or a failing one does not stop the rest.
			int viewIdList[] = { R.id.gtTtl, R.id.fileSize, R.id.usrName,
					R.id.mnItemName, R.id.fstTr, R.id.fbLogin };

			for (int currentViewId : viewIdList) {

				try {
					View currentView = findViewById(currentViewId);
					if (currentView instanceof TextView) {
						((TextView) currentView)
								.setTypeface(AppFonts.typeface);
					} else if (currentView instanceof Button) {
						((Button) currentView)
								.setTypeface(AppFonts.typeface);
					}
				} catch (Exception e) {

				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Clears the global selection, redraws the grid, unticks every row the dropdown adapter
	 * produces and resets the select box text; before the dropdown has been shown selectionAdapter
	 * is null and the loop is skipped. Any exception silently ends the reset at that step.
	 */
	public void resetSelection() {
		try {
			GuruTransferApplication.selectionActive = false;
			MediaLibrary.clearSelection();
			refreshFileGrid();
			CheckBox checkBox;

			for (int i = 0; selectionAdapter != null && i < selectionAdapter.getCount(); i++) {
				checkBox = (CheckBox) selectionAdapter.getView(i, null, null).findViewById(R.id.DropDownList_checkbox);
				if (checkBox.isChecked()) checkBox.performClick();   // unticks the month as a tap does
				checkBox.setTypeface(AppFonts.typeface);
				checkBox.setChecked(false);
			}
			// Reset the month select to "select"
			TextView selectText = (TextView) findViewById(R.id.DropDownList_SelectBox);
			selectText.setText(getString(R.string.select_string));
		} catch (Exception e) {

		}
	}

	/**
	 * Update the totals showing the information of the files selected
	 */
	public void updateSizeText() {

		
		// total is in megabytes. Below 1 it shows kilobytes, 0.5 giving "512 kb"; below 1024 it
		// rounds to megabytes, 3.6 giving "4 mb"; from 1024 up it shows gigabytes to two decimals
		// in the default locale, 2048 giving "2.00 gb".
		float total=MediaLibrary.selectedMb;
		String sizeText="";
		
		if (total<1){
			sizeText=Math.round((total*1024))+" kb";
		}else if (total<1024){
			sizeText=Math.round((total))+" mb";
		}else if (total>=1024){
			sizeText=String.format("%.2f",((total/1024)))+" gb";		
		}
		int count=MediaLibrary.selectedCount;
		// A zero or negative total hides the next button and shows a prompt instead of the
		// computed size.
		if(total<=0){
			nextButton.setVisibility(View.GONE);
			fileSizeText.setText("Select files");
		}else{
			nextButton.setVisibility(View.VISIBLE);
			String newText=sizeText+" - "+count+" files";
			fileSizeText.setText(newText);
		}
		
	

	}

	/**
	 * Called after each thumbnail toggle: the totals follow the selection
	 */
	public void updateGroups() {
		updateSizeText();
	}

	/**
	 * A loaded Facebook user sets loginType to FB and shows the name and cached picture; otherwise
	 * the login button and app logo return, while loginType is left as it was. View updates are
	 * skipped until onCreate has set userNameText, and exceptions are swallowed.
	 */
	public void updateLoginState() {
		try {
			if (FacebookHelper.loadFacebookUser()) {
				GuruTransferApplication.loginType = AccountType.FB;
				if (userNameText != null) {
					userNameText.setText(GuruTransferApplication.displayName);
					userNameText.setVisibility(View.VISIBLE);
					fbLoginButton.setVisibility(View.GONE);
					if (GuruTransferApplication.profilePicture != null) {
						userImage
								.setImageBitmap(GuruTransferApplication.profilePicture);
					}
				}
			} else {
				if (userNameText != null) {
					userNameText.setVisibility(View.GONE);
					userNameText.setText("");
					fbLoginButton.setVisibility(View.VISIBLE);
					userImage.setImageDrawable(getResources().getDrawable(R.drawable.app_logo));
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Tints the next button before opening the email screen.
	 */
	public void openSendEmail() {
		nextButton.setTextColor(getResources().getColor(R.color.primary_color));
		Intent resultIntent = new Intent(DropDownListActivity.this,SendEmailActivity.class);
        startActivity(resultIntent);
	}

	public void setupMenuBar() {
		// Only the first call finds the view and attaches the listener; later calls change
		// nothing.
		if (menuBarText == null) {
			menuBarText = (TextView) findViewById(R.id.nfMnBar);
			menuBarText.setOnClickListener(new BottomTabClickListener(this));
		}
	}

	/**
	 * Uses the shared app context, so it works without an activity; no active network or a
	 * disconnected one gives false, and any exception, such as a null appContext, counts as
	 * available.
	 */
	public static boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) GuruTransferApplication.appContext.getSystemService(CONNECTIVITY_SERVICE);

			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Takes a View so it can be named as an onClick handler in a layout.
	 */
	public void gotoFbLogin(View viewObject) {
		Intent resultIntent = new Intent(getApplicationContext(),
				FaceBookLoginActivity.class);
		startActivity(resultIntent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 2, storage granted on API 23 or later repeats the start-up done on a
		// permission grant, here with DropDownRunnable, then asks for location if it is missing;
		// below API 23 or without storage, the never-ask-again dialog is shown again with code 3.
		if (requestCode == 2) {
			//Check if the permission is granted and proceed
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )&&( ActivityCompat.checkSelfPermission(this,
					permissions[0]) == PackageManager.PERMISSION_GRANTED)) {
				new DropDownLoadTask(this).execute();
				updateLoginState();
				loadProfilePicture();
				new Thread(new DropDownRunnable(this)).run();

				fileSizeText.setVisibility(View.VISIBLE);
				menuBarText.setVisibility(View.VISIBLE);
				calendarButton.setVisibility(View.VISIBLE);
				findViewById(R.id.splHm).setVisibility(View.GONE);
				findViewById(R.id.gridList).setVisibility(View.VISIBLE);
				// Check for location permission
				
				if (ActivityCompat.checkSelfPermission(instance,
						permissions[1]) != PackageManager.PERMISSION_GRANTED) {
					pendingPermission=permissions[1];
					PermissionDialogs.requestPermission(instance, permissions[1],1);
				}
			} else {
				PermissionDialogs.showNeverAskAgainDialog(instance, 3, new SettingsDialogListener(this));
			}

		}
	}

	/**
	 * Back closes an open drawer first and leaves the activity only when none is open.
	 */
	@Override
	public void onBackPressed() {
		// Close the drawer
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(DialogInterface dialogObject, int which) {
		// Positive retries the pending request, storage with code 3 or location with code 1;
		// negative on storage ends the whole process with System.exit, while declining location
		// leaves the app running.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (pendingPermission.equals(permissions[0])) {
				PermissionDialogs.requestPermission(this, permissions[0], 3);
			}else {
				pendingPermission=permissions[1];
				PermissionDialogs.requestPermission(this, permissions[1], 1);
			}
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			if (pendingPermission.equals(permissions[0])) {
				System.exit(0);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Everything runs in one try: setContentView must precede each findViewById, and
		// setupDrawer runs before playLogoAnimation so menuBarText is set for the animation's
		// fallback. Any exception is reported and a toast asks for a restart. Media loading is
		// started from the permission callbacks, not here.
		try {
			super.onCreate(savedInstanceState);
			// Memory class in megabytes, stored in the application's static field.
			GuruTransferApplication.memoryClass=((ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE)).getMemoryClass();
			sheetSender = new MediaSheetHandler();
			setContentView(R.layout.group_grid_view);

			nextButton = (FontView) findViewById(R.id.buttonNext);

			fileSizeText = (TextView) findViewById(R.id.fileSize);

			applyTypeface();
			nextButton = (FontView) findViewById(R.id.buttonNext);
			setupDrawer();
			playLogoAnimation();

			if (!isNetworkAvailable()) {
				Toast.makeText(this, "Please check you internet connection",
						Toast.LENGTH_SHORT).show();
			}

			// Set after the drawer and animation setup, so during those calls instance still holds
			// any earlier value.
			DropDownListActivity.instance = this;
			userNameText = (TextView) findViewById(R.id.usrName);
			fbLoginButton = (Button) findViewById(R.id.fbLogin);
			userImage = (ImageView) findViewById(R.id.nvImg);
			calendarButton = (FontView) findViewById(R.id.brgCal);
			BackgroundTaskStarter
					.trackAnalyticsEvent(this, "Select Files Screen",
							"Selection", "Select files");

		} catch (Exception e) {
			BackgroundTaskStarter.reportError(this, e);
			Toast.makeText(this, "Something went wrong. Please start the app again",
					Toast.LENGTH_SHORT).show();
		}


	}

	@Override
	protected void onDestroy() {
		// Resets the global selection and library state on every destroy.
		super.onDestroy();
		GuruTransferApplication.selectionActive = false;
		GuruTransferApplication.isSelectionLocked = false;
		MediaLibrary.clearSelection();
		MediaLibrary.reset();
		// Static references are cleared only while this is still the registered instance, so
		// another instance's views are not wiped.
		if (instance == this) {
			instance = null;
			fileGrid = null;
			fileSizeText = null;
			nextButton = null;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// The parameter permissions shadows the field, so the field is reached as this.permissions
		// throughout.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		Log.v("jdoe", "Permission result");

		for (int i = 0, len = permissions.length; i < len; i++) {
			String permission = permissions[i];
			// A denial without rationale shows the settings dialog only for storage; with
			// rationale, the denied dialog uses code 3 for storage or 1 for location and routes
			// its buttons to onClick.
			if (grantResults[i] == PackageManager.PERMISSION_DENIED){
				boolean showRationale = shouldShowRequestPermissionRationale( permission );
				if (! showRationale) {
					if (pendingPermission.equals(this.permissions[0])) {
						// Never ask again selected, or device policy prohibits
						// the app from having that permission.
						PermissionDialogs.showNeverAskAgainDialog(this, 3,
								new SettingsDialogListener(this));
					}
				} else {
					if (pendingPermission.equals(this.permissions[0])) {
						PermissionDialogs.showPermissionDeniedDialog(this, 3,
								instance);
					} else if (pendingPermission
							.equals(this.permissions[1])) {
						PermissionDialogs.showPermissionDeniedDialog(this, 1,
								instance);
					}
				}
			}else if (grantResults[i]==PackageManager.PERMISSION_GRANTED){
				// indexOf maps the granted permission to 0 for storage, 1 for location, or -1 for
				// anything else, which falls to default. Storage starts the load task and the
				// login and picture updates, reveals the summary, menu bar, calendar and grid
				// while hiding the splash, then on API 23 or later asks for location if missing.
				switch (Arrays.asList(this.permissions).indexOf(permission)) {
				case 0:
					// Read and write permission given
					new DropDownLoadTask(this).execute();
					updateLoginState();
					loadProfilePicture();
					new Thread(new DropDownRefreshRunnable(this)).run();

					

					fileSizeText.setVisibility(View.VISIBLE);
					menuBarText.setVisibility(View.VISIBLE);
					calendarButton.setVisibility(View.VISIBLE);
					findViewById(R.id.splHm).setVisibility(View.GONE);
					findViewById(R.id.gridList).setVisibility(View.VISIBLE);
					// Check for location permission
					
					if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && ActivityCompat.checkSelfPermission(instance,
							this.permissions[1]) != PackageManager.PERMISSION_GRANTED) {
						pendingPermission=this.permissions[1];
						PermissionDialogs.requestPermission(instance, this.permissions[1],1);
					}
					break;
				case 1:
					//Location permission granted
					break;

				default:
					break;
				}
			}
		}

	}

	@Override
	protected void onResume() {
		// displayName is a static field other code can change; re-reading it on resume shows the
		// latest value.
		super.onResume();
		if (userNameText != null) {
			userNameText.setText(GuruTransferApplication.displayName);
		}
	}
	
	/**
	 * Forwards to the create button so both share its click listener; createButton is null until
	 * setupSelectBox runs.
	 */
	public void showCalender(View v){
		createButton.performClick();
	}

}
