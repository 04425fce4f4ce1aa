/*
 * Wires up the main file grid on the DropDownListActivity. It looks up the grid and size label
 * into the activity's static fields, refreshes the size text, enables the send button and binds a
 * DateGroupAdapter over the static fileMap. Any failure is reported rather than thrown.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.widget.TextView;

import com.dratedor.webstr.webstrapp.CustomViews.ScrollableGridView;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;
import com.dratedor.webstr.webstrapp.history.DateGroupAdapter;

class GridSetupRunnable implements Runnable{

    final DropDownListActivity activity;

    GridSetupRunnable(DropDownListActivity argActivity){activity=argActivity;}

    @Override
    public void run() {
        try{
            // fileGrid and fileSizeText are static, so this assignment must run before anything
            // else reads them, including ContentRevealListener showing fileSizeText.
            DropDownListActivity.fileGrid=(ScrollableGridView)activity.findViewById(R.id.gridList);
            DropDownListActivity.fileGrid.setOnDetectScrollListener(new GridScrollListener(this));
            DropDownListActivity.fileSizeText =(TextView)activity.findViewById(R.id.fileSize);
            // Called after fileSizeText is assigned, since the size text is written into that
            // view.
            activity.updateSizeText();
            DropDownListActivity.nextButton.setClickable(true);
            // bringToFront keeps the send button drawn above the grid.
            DropDownListActivity.nextButton.bringToFront();
            DropDownListActivity.nextButton.setActivated(true);
            DropDownListActivity.nextButton.setOnClickListener(new FileSendClickListener(this));
            // The adapter gets the same size label, so it can update the size when the selection
            // changes.
            DateGroupAdapter adapter= new DateGroupAdapter(activity, DropDownListActivity.fileMap, DropDownListActivity.fileSizeText, activity.sheetSender);
            DropDownListActivity.fileGrid.setAdapter(adapter);

        }catch(Exception ex){BackgroundTaskStarter.reportError(DropDownListActivity.instance, ex);}
    }
}
