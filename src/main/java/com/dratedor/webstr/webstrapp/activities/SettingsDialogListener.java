/*
 * Dialog button handler that opens the system Settings screen for a result.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SettingsDialogListener implements DialogInterface.OnClickListener{
    final DropDownListActivity activity;

    SettingsDialogListener(DropDownListActivity argActivity){
        activity=argActivity;
    }
    public void onClick(DialogInterface dialog, int which) {
        // Request code 2 lets the activity pick this result out in onActivityResult.
        activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 2);
    }
}
