/*
 * Handles taps on a DropDownListActivity's navigation drawer list, dispatching on the tapped
 * DrawerItem's id to login, transfer history, sharing, web pages or the store listing. Every tap,
 * including one whose id matches no case, ends by closing the left drawer.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.account.AccountType;
import com.dratedor.webstr.webstrapp.helpers.AlertDialogFactory;
import com.dratedor.webstr.webstrapp.transfer.DrawerItem;

class DropDownMenuItemListener implements AdapterView.OnItemClickListener{
    final DropDownListActivity activity;

    DropDownMenuItemListener(DropDownListActivity argActivity){
        activity=argActivity;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter's item at the tapped position is cast to DrawerItem, and its id rather than
        // the position picks the action.
        DrawerItem dItem = (DrawerItem) activity.drawerList.getItemAtPosition(position);
        switch (dItem.getId()) {
            case 0:
                activity.gotoFbLogin(null);
                break;
            case 1:
                // Transfer history needs a Facebook login; any other login type instead gets a
                // dialog offering to connect or cancel.
                if (GuruTransferApplication.loginType == AccountType.FB) {
                    activity.startActivity(new Intent(activity.getApplicationContext(), TransferHistoryActivity.class));
                } else {
                    AlertDialog.Builder dialogBuilder = AlertDialogFactory.buildTitledAlert(DropDownListActivity.instance, R.string.fa_list, "Transfer History", "Connect with facebook to access your transfer history");
                    dialogBuilder.setPositiveButton("Connect", new FbConnectDialogListener(this));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, new FbCancelDialogListener(this));
                    final AlertDialog historyDialog = dialogBuilder.create();
                    historyDialog.show();
                }
                break;
            case 2:
                // Implicit send intent, so any installed app that accepts text/plain can receive
                // the shared text.
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_details));
                i.setType("text/plain");
                activity.startActivity(i);
                break;
            case 3:
                // Cases 3, 5 and 6 all pass a string resource URL to the activity's openUrl.
                activity.openUrl(activity.getString(R.string.gt_site));
                break;
            case 4:
                // Tries the store app's market: scheme first; if no activity handles it,
                // startActivity throws and the web address of the same listing is tried, and only
                // if that also fails is a short toast shown.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception ex) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    } catch (Exception ex2) {
                        Toast.makeText(DropDownListActivity.instance, "You don't have any app that can open this link", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case 5:
                activity.openUrl(activity.getString(R.string.gt_policies));
                break;
            case 6:
                activity.openUrl(activity.getString(R.string.gt_terms));
                break;
        }
        activity.drawerLayout.closeDrawer(Gravity.LEFT);
    }
}
