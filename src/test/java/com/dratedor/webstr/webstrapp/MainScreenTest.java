package com.dratedor.webstr.webstrapp;

import static org.junit.Assert.assertEquals;

import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestCase {

    @Test
    public void startsAndGroupsMediaByMonthNewestFirst() throws Exception {
        addMedia(file("a.jpg", 2000), "image/jpeg", 1709290800000L, 2000);      // Mar 2024
        addMedia(file("b.mp4", 3000), "video/mp4", 1718100000000L, 3000);       // Jun 2024
        addMedia(file("c.jpg", 4000), "image/jpeg", 1717236000000L, 4000);      // Jun 2024
        addMedia(file("d.jpg", 5000), "image/jpeg", 1673002800000L, 5000);      // Jan 2023

        startMainScreen();

        assertEquals(Arrays.asList("Jun 2024: 2", "Mar 2024: 1", "Jan 2023: 1"), monthGroups());
        assertEquals("Select files", DropDownListActivity.fileSizeText.getText().toString());
    }
}
