/*
 * Handles the confirm button of the logout dialog. It logs out of Facebook, resets the app-wide
 * login type to GUEST, refreshes the login views on this screen and on the main
 * DropDownListActivity instance, and then closes both the dialog and the screen.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.DialogInterface;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.account.AccountType;

class LogoutDialogListener implements DialogInterface.OnClickListener{
    final FaceBookLoginActivity activity;

    LogoutDialogListener(FaceBookLoginActivity argActivity){
        activity=argActivity;
    }

    public void onClick(DialogInterface dialog, int id) {
        com.facebook.login.LoginManager.getInstance().logOut();
        GuruTransferApplication.loginType=AccountType.GUEST;
        activity.updateLoginView();
        // The main screen is reached through its static instance, which must already exist when
        // logout is confirmed.
        DropDownListActivity.instance.updateLoginState();
        dialog.dismiss();
        activity.finish();
    }
}
