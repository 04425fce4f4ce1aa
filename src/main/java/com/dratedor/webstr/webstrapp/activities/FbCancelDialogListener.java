/*
 * Closes the Facebook connect prompt without any other action. The parent reference it is given is
 * not used in onClick.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.DialogInterface;

class FbCancelDialogListener implements DialogInterface.OnClickListener{
    final DropDownMenuItemListener parent;

    FbCancelDialogListener(DropDownMenuItemListener argParent){
        parent=argParent;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
