/*
 * Dialog button handler that opens FaceBookLoginActivity from the held SendEmailActivity and then
 * dismisses the dialog.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.DialogInterface;
import android.content.Intent;

class FacebookLoginClickListener implements DialogInterface.OnClickListener {
	/**
	 * The activity serves both as the Context for the Intent and as the launcher.
	 */
	final SendEmailActivity instance;
	
	FacebookLoginClickListener(SendEmailActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		instance.startActivity(new Intent(instance, FaceBookLoginActivity.class));
	    dialog.dismiss();
	}
}
