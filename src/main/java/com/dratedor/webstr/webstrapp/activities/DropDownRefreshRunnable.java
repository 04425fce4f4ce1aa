/*
 * A Runnable that clears the activity's current selection by calling resetSelection.
 */
package com.dratedor.webstr.webstrapp.activities;

class DropDownRefreshRunnable implements Runnable{

    final DropDownListActivity activity;

    DropDownRefreshRunnable(DropDownListActivity argActivity){
        activity=argActivity;
    }

    @Override
    public void run() {
        activity.resetSelection();
    }
}
