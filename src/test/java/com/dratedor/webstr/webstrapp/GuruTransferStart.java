package com.dratedor.webstr.webstrapp;

import android.widget.TextView;

import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts GuruTransfer under Robolectric, its host here (see README): the server stand-in, a device
 * with a few photos and videos, then the launcher screen through its splash and storage permission;
 * prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GuruTransferStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Each file's length equals its size column, so the totals shown match the files on disk.
        // The trailing comments give each row's month group.
        addMedia(file("beach.jpg", 2400000), "image/jpeg", 1718452800000L, 2400000);       // Jun 2024
        addMedia(file("sunset.jpg", 1800000), "image/jpeg", 1718884800000L, 1800000);      // Jun 2024
        addMedia(file("party.mp4", 5200000), "video/mp4", 1710504000000L, 5200000);        // Mar 2024
        addMedia(file("snow.jpg", 900000), "image/jpeg", 1705320000000L, 900000);          // Jan 2024

        // The storage permission was granted before each test, so startup gets past its permission
        // step.
        DropDownListActivity activity = startMainScreen();

        System.out.println();
        System.out.println("== " + ((TextView) activity.findViewById(R.id.gtTtl)).getText()
                + " (server stand-in at " + GuruTransferApplication.shareHubApi + ")");
        // One line per month group, as "header: count".
        for (String group : monthGroups()) {
            System.out.println("   " + group + " items");
        }
        System.out.println("   totals: " + DropDownListActivity.fileSizeText.getText());
        System.out.println();
    }
}
