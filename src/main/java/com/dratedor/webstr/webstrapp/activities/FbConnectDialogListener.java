/*
 * Handles the positive button of the Facebook connect prompt: it opens FaceBookLoginActivity from
 * the parent menu listener's activity and then closes the dialog.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.DialogInterface;
import android.content.Intent;

class FbConnectDialogListener implements DialogInterface.OnClickListener{
    final DropDownMenuItemListener parent;

    FbConnectDialogListener(DropDownMenuItemListener argParent){
        parent=argParent;
    }

    public void onClick(DialogInterface dialog, int id) {
        parent.activity.startActivity(new Intent(parent.activity.getApplicationContext(), FaceBookLoginActivity.class));
        dialog.dismiss();
    }
}
