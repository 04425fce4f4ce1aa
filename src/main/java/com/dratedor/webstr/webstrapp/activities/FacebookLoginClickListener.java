package com.dratedor.webstr.webstrapp.activities;

import android.content.DialogInterface;

class FacebookLoginClickListener implements DialogInterface.OnClickListener {
	final SendEmailActivity instance;
	
	FacebookLoginClickListener(SendEmailActivity instance) {
		this.instance = instance;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		DropDownListActivity.instance.gotoFbLogin(null);
	    dialog.dismiss();
	}
}
