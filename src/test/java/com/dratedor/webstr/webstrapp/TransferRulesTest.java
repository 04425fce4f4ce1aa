package com.dratedor.webstr.webstrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dratedor.webstr.webstrapp.transfer.Transfer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a transfer row of the server's history answer is read. */
@RunWith(RobolectricTestRunner.class)
public class TransferRulesTest {

    private static Transfer read(String createdOn, String bytes) throws Exception {
        return Transfer.fromJson(new JSONObject().put("id", "7").put("created_on", createdOn)
                .put("to_email", "ann@example.com").put("from_email", "me@example.com").put("message", "")
                .put("totalfilesize", bytes).put("totalfiles", "2").put("downloadlink", ""));
    }

    @Test
    public void sizesDatesAndRowsTheAppCannotRead() throws Exception {
        assertEquals("1 kb", read("2024-03-01 10:00:00", "512").totalSize);
        assertEquals("5 mb", read("2024-03-01 10:00:00", String.valueOf(5 * 1048576)).totalSize);
        assertEquals(String.format("%.2f", 1.5f) + " gb", read("2024-03-01 10:00:00", "1610612736").totalSize);
        assertEquals("01 March 2024", read("2024-03-01 10:00:00", "512").createdDate);
        assertEquals("yesterday", read("yesterday", "512").createdDate);
        assertNull(read("2024-03-01 10:00:00", "many"));
        assertNull(Transfer.fromJson(new JSONObject()));
    }
}
