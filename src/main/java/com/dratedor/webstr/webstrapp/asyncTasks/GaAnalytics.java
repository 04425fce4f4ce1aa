/*
 * Background service that logs one analytics event per intent. It sets the tracker's screen name,
 * then sends an event whose category and action come from intent extras keyed by string resources.
 * Any failure, such as a missing tracker or a bad cast, is ignored.
 */
package com.dratedor.webstr.webstrapp.asyncTasks;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;

public class GaAnalytics extends IntentService {
    public GaAnalytics() {
        super("GaAnalytics");
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String screen, category, action;
            screen = intent.getStringExtra(getString(R.string.ga_screen_name));
            category = intent.getStringExtra(getString(R.string.ga_category_name));
            action = intent.getStringExtra(getString(R.string.ga_action_name));
            GuruTransferApplication application = (GuruTransferApplication) getApplication();
            Tracker tracker = application.getTracker(); // Tracker received from the application.
            // The screen name stays set on the shared tracker, so it also applies to later hits.
            tracker.setScreenName(screen);
            tracker.send(new HitBuilders.EventBuilder().setCategory(category)
                    .setAction(action).build());
        } catch (Exception ignore) {
        }
    }

}
