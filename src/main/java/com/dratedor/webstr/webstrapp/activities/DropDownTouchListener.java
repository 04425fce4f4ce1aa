/*
 * Dismisses the activity's popupWindow when a touch lands outside it.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.view.MotionEvent;
import android.view.View;

class DropDownTouchListener implements View.OnTouchListener{
    final DropDownListActivity activity;
    DropDownTouchListener(DropDownListActivity argActivity){activity=argActivity;}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes only ACTION_OUTSIDE events. All other touches return false so
        // normal handling continues.
        if(event.getAction()==MotionEvent.ACTION_OUTSIDE){
            activity.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
