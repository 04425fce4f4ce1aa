/*
 * Receives the result of a Facebook login for FaceBookLoginActivity. On success, it stores the
 * user id in the app-wide androidId field, asks the activity to fetch the user's info, marks the
 * login type as FB and refreshes the login view. Cancel and error each log a message and show a
 * toast.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.util.Log;
import android.widget.Toast;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.account.AccountType;

class FbLoginCallback implements com.facebook.FacebookCallback<com.facebook.login.LoginResult> {
    final FaceBookLoginActivity activity;

    FbLoginCallback(FaceBookLoginActivity argActivity){
        activity=argActivity;
    }

    @Override
    public void onSuccess(com.facebook.login.LoginResult loginResult) {
// If anything in this block throws, a "Could not connect" toast is shown. Steps already done stay
// done, so androidId may be set while loginType is unchanged.
try{
        GuruTransferApplication.androidId=loginResult.getAccessToken().getUserId();
    Log.e("FaceBookLoginActivity", "FaceBook Login Id is : "+GuruTransferApplication.androidId);
    activity.fetchUserInfo(loginResult.getAccessToken());
    // loginType is set only after fetchUserInfo returns without throwing.
    GuruTransferApplication.loginType= AccountType.FB;

    activity.updateLoginView();
}catch(Exception ex){Toast.makeText(activity.getApplicationContext(), "Could not connect to facebook", Toast.LENGTH_LONG).show();}
    }

    @Override
    public void onCancel() {
        Log.e("FaceBookLoginActivity", "Login Cancelled");
        Toast.makeText(activity.getApplicationContext(), "Login cancelled", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(com.facebook.FacebookException error) {
        Log.e("FaceBookLoginActivity", "Login Failed");
        Toast.makeText(activity.getApplicationContext(), "Login failed", Toast.LENGTH_LONG).show();
    }
}
