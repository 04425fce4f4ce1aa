/*
 * Opens the owning DropDownListActivity's left drawer when the bottom tab is tapped, then raises
 * the drawer list above overlapping views.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.view.Gravity;
import android.view.View;

class BottomTabClickListener implements View.OnClickListener{
    final DropDownListActivity activity;

    BottomTabClickListener(DropDownListActivity argActivity){
        activity=argActivity;
    }
    @Override
    public void onClick(View v) {
        activity.drawerLayout.openDrawer(Gravity.LEFT);
        activity.drawerList.bringToFront();
    }

}
