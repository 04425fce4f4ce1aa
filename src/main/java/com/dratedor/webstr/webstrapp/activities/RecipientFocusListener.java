/*
 * Focus listener on the send-email screen that clears the recipient field's "To" hint while the
 * field has focus and restores it when focus leaves.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.view.View;

class RecipientFocusListener implements View.OnFocusChangeListener {
	final SendEmailActivity instance;
	
	RecipientFocusListener(SendEmailActivity instance) {
		this.instance = instance;
	}
	
	

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		  if (hasFocus)
		  {
			  this.instance.recipientInput.setHint("");

		  }
		  else
		  {
			  this.instance.recipientInput.setHint("To");

		  }
	}
}
