package com.dratedor.webstr.webstrapp.helpers;

import android.content.Context;
import android.graphics.Typeface;

/**
 * [WebStr]
 * App Font Utilities
 */
public class AppFonts {

    /**
     * {@link Typeface} of App Font
     */
    public static Typeface typeface;

    /**
     * Load Typeface
     *
     * @param context {@link Context}
     */
    public static void loadFont(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "timeburnerbold.ttf");
    }

}
