/*
 * Hands work to background services by starting explicit intents for an exception tracker, a
 * transfer-history cleanup and an analytics tracker. Each extra's key comes from a string
 * resource, so the receiving service must read the same resource. Every method catches any
 * Exception from building or starting the intent and drops it, so callers never see a failure.
 */
package com.dratedor.webstr.webstrapp.helpers;

import android.content.Context;
import android.content.Intent;

import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.asyncTasks.ClearTransferHistory;
import com.dratedor.webstr.webstrapp.asyncTasks.ExceptionTracker;
import com.dratedor.webstr.webstrapp.asyncTasks.GaAnalytics;

public class BackgroundTaskStarter {

    public static void reportError(Context context, Exception ex) {
        try {
            // Nothing is sent for a null exception or one whose toString is blank; the payload is
            // the toString text, not the stack trace.
            if (ex != null && ex.toString().trim().length() > 0) {
                Intent expIntent = new Intent(context, ExceptionTracker.class);
                expIntent.putExtra(context.getString(R.string.ex_tracking_info), ex.toString());
                context.startService(expIntent);
            }
        } catch (Exception ignored) {
        }
    }

    public static void clearTransferHistory(Context context, String transferId) {
        try {
            Intent clearIntent = new Intent(context, ClearTransferHistory.class);
            // The transfer id is passed exactly as given, null included.
            clearIntent.putExtra(context.getString(R.string.del_tid), transferId);
            context.startService(clearIntent);
        } catch (Exception ignored) {
        }
    }

    public static void trackAnalyticsEvent(Context context, String screen, String category, String action) {
        try {
            Intent analyticsIntent = new Intent(context, GaAnalytics.class);
            analyticsIntent.putExtra(context.getString(R.string.ga_screen_name), screen);
            analyticsIntent.putExtra(context.getString(R.string.ga_category_name), category);
            analyticsIntent.putExtra(context.getString(R.string.ga_action_name), action);
            context.startService(analyticsIntent);
        } catch (Exception ignored) {
        }
    }

}
