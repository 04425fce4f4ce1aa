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
            String sc, cn, act;
            sc = intent.getStringExtra(getString(R.string.ga_screen_name));
            cn = intent.getStringExtra(getString(R.string.ga_category_name));
            act = intent.getStringExtra(getString(R.string.ga_action_name));
            GuruTransferApplication application = (GuruTransferApplication) getApplication();
            Tracker tracker = application.getTracker(); // Tracker received from the application.
            tracker.setScreenName(sc);
            tracker.send(new HitBuilders.EventBuilder().setCategory(cn)
                    .setAction(act).build());
        } catch (Exception ignore) {
        }
    }

}
