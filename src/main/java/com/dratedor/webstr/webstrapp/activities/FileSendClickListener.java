/*
 * Click handler for the grid's send button. It opens the email screen only when at least one media
 * path is selected, and otherwise asks the user to select files.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.view.View;
import android.widget.Toast;

import com.dratedor.webstr.webstrapp.service.MediaLibrary;

class FileSendClickListener implements View.OnClickListener{

    final GridSetupRunnable parent;

    FileSendClickListener(GridSetupRunnable argParent){parent =argParent;}

    @Override
    public void onClick(View v) {

        // MediaLibrary.selectedPaths is static, shared state, so any selection made elsewhere
        // counts here.
        if(!MediaLibrary.selectedPaths.isEmpty()){
            parent.activity.openSendEmail();
        }else{
            Toast.makeText(parent.activity.getApplicationContext(), "Please Select Files To Send.", Toast.LENGTH_LONG).show();
        }
    }

}
