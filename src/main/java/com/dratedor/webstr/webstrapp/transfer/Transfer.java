/*
 * Builds a display-ready Transfer from a JSON object. It copies the id, emails, message and
 * download link, rewrites the creation time from yyyy-MM-dd HH:mm:ss to day, month name and year,
 * turns the byte count into a rounded kb, mb or gb string, and takes a color from
 * GuruTransferApplication.getRandomColor. A missing key or unparseable number makes fromJson
 * return null, so callers need to check the result.
 */
package com.dratedor.webstr.webstrapp.transfer;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Transfer {

    /**
     * Binary units: 1024, 1048576 and 1073741824 bytes.
     */
    private static Float kilobyte = 1024.0f;
    private static Float megabyte = kilobyte * 1024.0f;
    private static Float gigabyte = megabyte * 1024.0f;

    public String transferId;
    public String createdDate;
    public String toEmail;
    public String fromEmail;
    public String message;
    public String totalSize;
    public int fileCount;
    public int themeColor;
    public String downloadLink;

    public static Transfer fromJson(JSONObject transferJson) {
        try {
            Transfer transfer = new Transfer();
            transfer.transferId = transferJson.getString("id");

            try {
                // Both formatters use the default locale, so month names follow the device
                // language, for example 2020-03-05 10:00:00 becomes 05 March 2020 in English.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = simpleDateFormat.parse(transferJson.getString("created_on"));
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");
                transfer.createdDate = formatter.format(date);
            } catch (Exception e) {
                // On a parse failure the raw string is kept; if the key itself is missing, this
                // call throws again and the outer catch returns null.
                transfer.createdDate = transferJson.getString("created_on");
            }

            transfer.toEmail = transferJson.getString("to_email");
            transfer.fromEmail = transferJson.getString("from_email");
            transfer.message = transferJson.getString("message");

            // The size arrives as a string; float keeps about seven significant digits, which is
            // enough for the rounded output below.
            Float bytes = Float.parseFloat(transferJson.getString("totalfilesize"));

            if (bytes < megabyte) {
                // For example 2560 bytes gives 2.5, which Math.round turns into 3 kb.
                transfer.totalSize = Math.round(bytes / kilobyte) + " kb";
            } else if (bytes >= megabyte && bytes < gigabyte) {
                // For example 5242880 bytes gives exactly 5 mb.
                transfer.totalSize = Math.round(bytes / megabyte) + " mb";
            } else {
                // For example 3221225472 bytes prints 3.00 gb; the default locale may use a comma
                // as the decimal separator.
                transfer.totalSize = String.format("%.2f", (bytes / gigabyte)) + " gb";
            }

            // The file count also arrives as a string; a non-integer value throws and the transfer
            // becomes null.
            transfer.fileCount = Integer.parseInt(transferJson.getString("totalfiles"));
            transfer.themeColor = GuruTransferApplication.getRandomColor();
            transfer.downloadLink = transferJson.getString("downloadlink");
            return transfer;
        } catch (Exception e) {
            return null;
        }
    }

}
