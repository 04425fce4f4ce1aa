/*
 * Runnable that, when run, resets the selection on the activity held in
 * DropDownListActivity.instance.
 */
package com.dratedor.webstr.webstrapp.activities;

class RefreshRunnable implements Runnable {
	final SendEmailActivity instance;

	RefreshRunnable(SendEmailActivity instance) {
		this.instance = instance;
	}


	@Override
	public void run() {
		
	  DropDownListActivity.instance.resetSelection();
	}
}
