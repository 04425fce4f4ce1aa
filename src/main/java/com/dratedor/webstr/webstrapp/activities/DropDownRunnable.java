/*
 * Wraps the activity's resetSelection call in a Runnable so it can be posted or run later.
 */
package com.dratedor.webstr.webstrapp.activities;

class DropDownRunnable implements Runnable{

 final DropDownListActivity activity;

    DropDownRunnable(DropDownListActivity argActivity){

        activity=argActivity;
    }
    @Override
    public void run() {
        activity.resetSelection();
    }
}
