/*
 * Holds process-wide state in static fields that activities read and write directly: login type,
 * user details, screen size, selection flags, a pending HTTP post, the app context and a color
 * palette. onCreate fills most of it at start-up by loading the font, measuring the screen,
 * starting the Facebook SDK, reading ANDROID_ID and parsing the colors from resources. getTracker
 * builds one analytics tracker on first use.
 */
package com.dratedor.webstr.webstrapp;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.dratedor.webstr.webstrapp.account.AccountType;
import com.dratedor.webstr.webstrapp.helpers.AppFonts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.apache.http.client.methods.HttpPost;

public class GuruTransferApplication extends Application {
	private Tracker tracker;

	public static boolean selectionActive=false;
	public static List transferHistory;
		
	// Cached profile picture
	
	public static Bitmap profilePicture=null;
	public static String androidId=null;
	
	public static AccountType loginType=AccountType.GUEST;
	public static String userEmail="";
	
	/**
	 * Screen size in density-independent pixels; zero until onCreate runs.
	 */
	public static float screenHeightDp=0;
	public static float screenWidthDp=0;
	
	public static boolean isSelectionLocked=false;
	public static HttpPost pendingPost=null;
	
	public static Context appContext;
	public static String displayName;
	
	public static int memoryClass=0;
	/**
	 * Parsed colors as Integer values; null until loadColors runs.
	 */
	private static List colors;
	public static boolean historyOutdated;
	// addresses of the app's server
	public static String shareHubApi="https://www.sharehub.example/api/";
	public static String fileShareApi="https://www.fileshare.example/api/";
	
	/**
	 * Picks a uniformly random entry from colors; if the list is null or empty, size or nextInt
	 * throws and the catch leaves the result at black.
	 */
	public static int getRandomColor() {
		int color=Color.BLACK;
		try {
			int size=colors.size();
			Random random=new Random();
			int rand= random.nextInt(size);
		    color=(Integer) colors.get(rand);
		}catch(Exception e){
			
		}
		return color;

	}
	private void loadColors(){
		try {
			colors=new ArrayList();
			// Splits on commas with any surrounding whitespace, so "#FF0000 , #00FF00" gives two
			// entries; a string parseColor rejects ends the loop but keeps the colors already
			// added.
			String[] strArray=getString(R.string.colors).split("\\s*,\\s*");
			List strList=Arrays.asList(strArray);
			for (Object strColor:strList) {
				String str=(String)strColor;
				int color=Color.parseColor(str);
				colors.add(color);
			
			}
		}catch(Exception e){
		
		}	
	}
	/**
	 * Lazily creates the tracker; synchronized so two threads can't both see null and build two.
	 */
	synchronized public Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.analytics);
		}

		return tracker;
	}
	
	public void updateAndroidId(){
		androidId=getAndroidId();
	}

	String getAndroidId(){
		return Settings.Secure.getString(getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public void onConfigurationChanged(Configuration config){
		super.onConfigurationChanged(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Load the app font
		AppFonts.loadFont(this);
		// Track screen size
		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Example: 1080 by 1920 pixels at density 3.0 gives 360 by 640 dp.
		float pixelDensity = this.getResources().getDisplayMetrics().density;
		screenHeightDp = metrics.heightPixels / pixelDensity;
		screenWidthDp = metrics.widthPixels / pixelDensity;
		// Facebook
		FacebookSdk.sdkInitialize(getApplicationContext());

		updateAndroidId();
		
		appContext=this.getApplicationContext();
		displayName=getString(R.string.app_name);
		loadColors();
		historyOutdated=false;
	}

}
