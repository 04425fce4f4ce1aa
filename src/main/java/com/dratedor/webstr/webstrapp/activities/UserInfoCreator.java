/*
 * Rebuilds FaceBookLoginActivity.UserInfo objects from a Parcel, reusing the activity held by the
 * UserInfo this creator was built with.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.os.Parcel;
import android.os.Parcelable;

class UserInfoCreator implements Parcelable.Creator<FaceBookLoginActivity.UserInfo> {

    final FaceBookLoginActivity.UserInfo userInfo;

    UserInfoCreator(FaceBookLoginActivity.UserInfo userInfo){
        this.userInfo=userInfo;
    }

    @Override
    public FaceBookLoginActivity.UserInfo createFromParcel(Parcel data) {
        // Parcel strings come back in the order they were written: four go to the constructor,
        // then friends.
        FaceBookLoginActivity.UserInfo read = new FaceBookLoginActivity.UserInfo(userInfo.activity, data.readString(), data.readString(), data.readString(), data.readString());
        read.friends = data.readString();
        return read;
    }

    @Override
    public FaceBookLoginActivity.UserInfo[] newArray(int size) {
        return new FaceBookLoginActivity.UserInfo[size];
    }
}
