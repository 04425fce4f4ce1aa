/*
 * Receives the Facebook Graph user object, stores name and email on GuruTransferApplication, and
 * starts an UploadUserInfoTask with the profile fields. The activity's finishUserInfoRequest runs
 * in the finally block, so it is called whether the upload starts or an exception is reported.
 */
package com.dratedor.webstr.webstrapp.activities;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;

import org.json.JSONObject;

class UserInfoGraphCallback implements GraphRequest.GraphJSONObjectCallback{

    final FaceBookLoginActivity activity;

UserInfoGraphCallback(FaceBookLoginActivity argActivity){
        activity=argActivity;
    }
    @Override
    public void onCompleted(JSONObject object, GraphResponse graphResponse) {

    try {
// Missing fields stay empty strings, while name and email keep whatever the application already
// held.
String gender="";
String birthDay="";
String friends="";

if(object.has("name"))
GuruTransferApplication.displayName = object.get("name").toString();
if(object.has("email"))
GuruTransferApplication.userEmail = object.get("email").toString();
if(object.has("gender"))
gender = object.get("gender").toString();
if(object.has("birthday"))
birthDay = object.get("birthday").toString();
if(object.has("friends"))
friends = object.get("friends").toString();

FaceBookLoginActivity.UserInfo userInfo = new FaceBookLoginActivity.UserInfo(activity,GuruTransferApplication.displayName,GuruTransferApplication.userEmail, birthDay,gender);
userInfo.friends=friends;
// The upload runs as an AsyncTask, so this returns before it completes.
new UploadUserInfoTask(activity,userInfo).execute();
} catch (Exception ex) {BackgroundTaskStarter.reportError(GuruTransferApplication.appContext, ex);
    } finally {
    activity.finishUserInfoRequest();
    }
    }
}
