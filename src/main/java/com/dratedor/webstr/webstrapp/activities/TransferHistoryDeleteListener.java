/*
 * Handles the confirm button of the delete-history dialog. It clears the selected transfer through
 * BackgroundTaskStarter, removes the matching row from the static historyStore list, and refreshes
 * the list. Any exception shows a "try again" toast instead.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.DialogInterface;
import android.widget.Toast;

import java.util.List;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;
import com.dratedor.webstr.webstrapp.transfer.Transfer;

class TransferHistoryDeleteListener implements DialogInterface.OnClickListener{

    final TransferHistoryActivity activity;

    TransferHistoryDeleteListener(TransferHistoryActivity argActivity){activity=argActivity;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            dialog.dismiss();

            // The stored history is cleared before the list row is located. If the removal below
            // fails, the stored entry is already gone.
            BackgroundTaskStarter.clearTransferHistory(GuruTransferApplication.appContext, activity.selectedItem);

            // position of the deleted transfer in the list
            int pos = 0;
            // Counts the entries before the first one whose transferId equals selectedItem. For
            // example, ids 7, 12, 9 with 12 selected give pos 1.
            for (Transfer t : (List<Transfer>) TransferHistoryActivity.historyStore.items) {
                if (t.transferId != activity.selectedItem) {
                    pos++;
                } else {
                    break;
                }
            }

            // If no entry matches, pos equals the list size and remove throws, which lands in the
            // catch and its error toast.
            TransferHistoryActivity.historyStore.items.remove(pos);
            TransferHistoryActivity.historyStore.notifyDataSetChanged();

            Toast.makeText(TransferHistoryActivity.instance, "Transfer history deleted!", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Toast.makeText(TransferHistoryActivity.instance, "Something went wrong please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
