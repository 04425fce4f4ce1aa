/*
 * Receives images shared from other apps and forwards them to the send screen. For a single or
 * multiple share it resolves each content address to a file path through the MediaStore DATA
 * column and drops those that resolve to nothing. The resulting list goes into MediaLibrary as the
 * current selection. SendEmailActivity is then started with an extra whose presence makes it
 * recompute sizes from that selection.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.dratedor.webstr.webstrapp.service.MediaLibrary;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectedImagesViaShareActivity extends Activity {
	
	private List collectSharedImages() {
		List selectedFileUris = null;
		String action = getIntent().getAction();
		
		switch (action) {
		case Intent.ACTION_SEND:
			selectedFileUris = new ArrayList();
			Uri selectedFileUri = getIntent().getExtras().getParcelable(Intent.EXTRA_STREAM);
			selectedFileUris.add(getPathFromUri(selectedFileUri));
			// finish only schedules closing, so onCreate still goes on to start SendEmailActivity;
			// the multiple-share branch does the same.
			finish();
			break;
		case Intent.ACTION_SEND_MULTIPLE:
				// Without the stream extra the list stays null and no finish is requested.
				if (getIntent().hasExtra(Intent.EXTRA_STREAM)) {
					selectedFileUris = new ArrayList();
				        ArrayList<Parcelable> selectedFileUrisParcel = getIntent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
				        for (Parcelable selectedFileUriParcel : selectedFileUrisParcel) {
					        	Uri selectedFileUri1 = (Uri) selectedFileUriParcel;
						    selectedFileUris.add(getPathFromUri(selectedFileUri1));
					}
					finish();
				}
			
			break;
		
		default:
			break;
		}
		
		if (selectedFileUris != null)
			selectedFileUris.removeAll(Collections.singleton(null));   // addresses naming no file
		return selectedFileUris;
	}

	
	/**
	 * Returns null when no row, no DATA column or no cursor comes back, so callers must expect
	 * null paths.
	 */
	public String getPathFromUri(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to this activity's lifecycle.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor == null) return null;   // no provider answers this address
		startManagingCursor(cursor);
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		// moveToFirst is false for an empty result, which leaves res null.
		if (column_index >= 0 && cursor.moveToFirst())
			res = cursor.getString(column_index);
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
		    super.onCreate(savedInstanceState);
		    MediaLibrary.restoreSelection(collectSharedImages());
			
	        Intent sendEmailIntent = new Intent(this.getApplicationContext(), SendEmailActivity.class);
	        // Only a non-null value matters here: SendEmailActivity passes true to updateFileSize
	        // when the extra is present.
	        sendEmailIntent.putExtra(SendEmailActivity.sharedImagesActivityClass, "com.dratedor.webstr.webstrapp.activities.SelectedImagesViaShareActivity");
			this.startActivity(sendEmailIntent);
		} catch (Exception e) {
			BackgroundTaskStarter.reportError(this, e);
		}
	}
}
