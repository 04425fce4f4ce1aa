/*
 * Closes the login screen's dialog and does nothing else.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.DialogInterface;

class FbLoginDialogCancelListener implements DialogInterface.OnClickListener{
    final FaceBookLoginActivity activity;

    FbLoginDialogCancelListener(FaceBookLoginActivity argActivity){
        activity=argActivity;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
