/*
 * Runs when the splash screen has finished fading out, and either asks for a permission or reveals
 * the main file grid. Its parent chain reaches the activity through SplashFadeListener and then
 * LogoAnimationListener. If the permission is already granted, it starts the background drop-down
 * load, refreshes login state and profile picture, resets the selection, and swaps the splash
 * layout for the grid.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.helpers.PermissionDialogs;

class ContentRevealListener implements Animation.AnimationListener{

    final SplashFadeListener parent;
    ContentRevealListener(SplashFadeListener argParent){parent=argParent;}

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the first entry of permissions is checked. Below Android M the permission is
        // granted at install, so that case goes straight to loading. When it is missing, the
        // request uses code 3, the name is kept in pendingPermission, and none of the content
        // below is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.support.v4.app.ActivityCompat.checkSelfPermission(DropDownListActivity.instance, parent.parent.activity.permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            PermissionDialogs.requestPermission(DropDownListActivity.instance,parent.parent.activity.permissions[0], 3);
            parent.parent.activity.pendingPermission = parent.parent.activity.permissions[0];
        }else {
            // The task runs setupSelectBox and refreshUi off the main thread.
            new  DropDownLoadTask(parent.parent.activity).execute();
            parent.parent.activity.updateLoginState();

            parent.parent.activity.loadProfilePicture();

            new Thread(new RevealRunnable(this)).run();

            DropDownListActivity.fileSizeText.setVisibility(View.VISIBLE);
            parent.parent.activity.menuBarText.setVisibility(View.VISIBLE);
            parent.parent.activity.calendarButton.setVisibility(View.VISIBLE);

            // The splash layout is removed from layout (GONE) only after its fade has ended, and
            // then the grid takes its place.
            parent.parent.activity.findViewById(R.id.splHm).setVisibility(View.GONE);

            parent.parent.activity.findViewById(R.id.gridList).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
