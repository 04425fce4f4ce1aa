/*
 * Chains the splash logo animation: when the first animation ends, it slides the logo up 150
 * pixels over three seconds and hands the end of that slide to SplashFadeListener.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dratedor.webstr.webstrapp.R;

class LogoAnimationListener implements Animation.AnimationListener{
    final DropDownListActivity activity;

    LogoAnimationListener(DropDownListActivity argActivity){
        activity=argActivity;
    }
    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        ImageView logo = (ImageView) activity.findViewById(R.id.gtLogo);
        TranslateAnimation slideUp = new TranslateAnimation(0.0F, 0.0F, 0.0F,  -150.0F);
        slideUp.setDuration(3000L);
        // Fill-after keeps the logo at its moved position instead of snapping back when the slide
        // ends.
        slideUp.setFillAfter(true);
        slideUp.setAnimationListener(new SplashFadeListener(this));
        logo.startAnimation(slideUp);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
