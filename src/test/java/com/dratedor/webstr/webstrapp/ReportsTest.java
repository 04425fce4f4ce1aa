/*
 * Robolectric tests check two reporting paths: an error report that ExceptionTracker sends to the
 * test server, and an analytics hit that GaAnalytics hands to the application's tracker. Each test
 * sets up an activity whose work makes the app start the reporting service. It then runs that
 * service and reads the newest report or hit. PortoGeocoder replaces Geocoder's lookup only in the
 * test whose Config names it, so that the report's location can be compared with a fixed place.
 */
package com.dratedor.webstr.webstrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.dratedor.webstr.webstrapp.activities.SelectedImagesViaShareActivity;
import com.dratedor.webstr.webstrapp.activities.SendEmailActivity;
import com.dratedor.webstr.webstrapp.asyncTasks.ExceptionTracker;
import com.dratedor.webstr.webstrapp.asyncTasks.GaAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppTestCase {

    /** The device's geocoder, knowing where the last known location is. */
    @Implements(Geocoder.class)
    public static class PortoGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Every lookup, whatever the coordinates, returns one address with a locality and a
            // country set, and the report joins the two with a space.
            Address address = new Address(Locale.UK);
            address.setLocality("Porto");
            address.setCountryName("Portugal");
            return Arrays.asList(address);
        }
    }

    /** A share that names no file: the app reports the error it meets. */
    private Map<String, String> reportOfBrokenShare() throws Exception {
        // An ACTION_SEND intent with no EXTRA_STREAM makes the share screen fail, and
        // ExceptionTracker sends the report of that error.
        Robolectric.buildActivity(SelectedImagesViaShareActivity.class, new Intent(Intent.ACTION_SEND)).setup();
        runService(startedService(ExceptionTracker.class));
        // The newest report is taken because a test may call this more than once.
        return server.reports.get(server.reports.size() - 1);
    }

    @Test
    @Config(shadows = PortoGeocoder.class)
    public void errorReportArrivesWithDeviceAccountAndLocation() throws Exception {
        Map<String, String> report = reportOfBrokenShare();
        // Before any location permission or known position exists, the location reads Unknown, and
        // with no user email the report uses the default tracker address.
        assertEquals(Build.MODEL + " : " + Build.VERSION.RELEASE, report.get("mobile"));
        assertEquals(app.getString(R.string.default_ex_tracker_mail), report.get("email"));
        assertEquals("Unknown", report.get("location"));
        assertTrue(report.get("message").contains("NullPointerException"));

        // Granting location and setting a GPS position lets the next report consult the geocoder,
        // giving the locality and country joined by a space.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.15);
        here.setLongitude(-8.61);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        GuruTransferApplication.userEmail = "ann@example.com";
        report = reportOfBrokenShare();
        assertEquals("ann@example.com", report.get("email"));
        assertEquals("Porto Portugal", report.get("location"));
    }

    @Test
    public void analyticsEventOfTheSendScreenReachesTheTracker() throws Exception {
        // Setting up the send screen is enough to start the analytics service; the test checks the
        // newest hit's screen name, category, action and tracking id.
        Robolectric.buildActivity(SendEmailActivity.class).setup();
        runService(startedService(GaAnalytics.class));

        List<Map<String, String>> hits = ((GuruTransferApplication) app).getTracker().getSentHits();
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("Send Files Screen", hit.get("&cd"));
        assertEquals("Transfer", hit.get("&ec"));
        assertEquals("Transfer files", hit.get("&ea"));
        assertEquals("UA-00000000-1", hit.get("&tid"));
    }
}
