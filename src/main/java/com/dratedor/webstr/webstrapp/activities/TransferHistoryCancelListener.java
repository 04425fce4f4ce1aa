/*
 * Dialog button listener for TransferHistoryActivity whose only action is dismissing the dialog it
 * is attached to.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.DialogInterface;

class TransferHistoryCancelListener implements DialogInterface.OnClickListener {

    final TransferHistoryActivity activity;

    TransferHistoryCancelListener(TransferHistoryActivity argActivity){activity=argActivity;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
