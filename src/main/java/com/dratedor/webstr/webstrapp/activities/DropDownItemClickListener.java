/*
 * A click handler that opens the activity's drop-down. It shows the list of items it was built
 * with, anchored to its TextView.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class DropDownItemClickListener implements View.OnClickListener {

    final DropDownListActivity activity;
    final ArrayList items;
    final TextView view;

   DropDownItemClickListener(DropDownListActivity argActivity, ArrayList list, TextView aview){
        activity =argActivity;
       items=list;
       view=aview;
    }

    /**
     * The clicked view v is ignored, and the stored TextView is passed as the anchor.
     */
    public void onClick(View v) {
        activity.showDropDown(items,view);
    }
}
