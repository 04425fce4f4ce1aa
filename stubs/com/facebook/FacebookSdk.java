/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): sdkInitialize keeps the
 * application context, on whose main thread the stand-in answers its callbacks.
 */
package com.facebook;

import android.content.Context;
import android.os.Handler;

public final class FacebookSdk {

    static Handler mainHandler;

    public static void sdkInitialize(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }
}
