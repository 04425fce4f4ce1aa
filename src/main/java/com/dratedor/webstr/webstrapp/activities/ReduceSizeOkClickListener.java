/*
 * Dialog button handler that dismisses the dialog and then finishes the held SendEmailActivity,
 * closing that screen.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.DialogInterface;

class ReduceSizeOkClickListener implements DialogInterface.OnClickListener {
	final SendEmailActivity instance;
	
	ReduceSizeOkClickListener(SendEmailActivity instance) {
		this.instance = instance;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before finish() so that it is not left attached to a finishing
		// activity.
		dialog.dismiss();
	    this.instance.finish();
	}
}
