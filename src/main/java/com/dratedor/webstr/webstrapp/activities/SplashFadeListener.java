/*
 * Listens for the end of the logo animation, then fades the splash layout from fully opaque to
 * transparent over 2000 ms. ContentRevealListener is attached to that fade to reveal the content
 * when it ends.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.dratedor.webstr.webstrapp.R;

class SplashFadeListener implements Animation.AnimationListener{
    final LogoAnimationListener parent;

    SplashFadeListener(LogoAnimationListener argParent){parent=argParent;}

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(2000);
        // With fill-after off, the view springs back to full opacity when the fade ends. It stays
        // hidden only because ContentRevealListener sets splHm to GONE at that point.
        alphaAnimation.setFillAfter(false);
        LinearLayout splashView = (LinearLayout) parent.activity.findViewById(R.id.splHm);
        alphaAnimation.setAnimationListener(new ContentRevealListener(this));
        splashView.startAnimation(alphaAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
