/*
 * Loads the device's images and videos from the media store into a path-keyed map of items, groups
 * those paths into month buckets for display, and keeps one static selection of paths with its
 * count and size in MB. queryDeviceMedia must run first, because it rebuilds itemsByPath, which
 * groupByMonth reads for every path it is given. reset clears and nulls that map. toggleSelection
 * changes selectedPaths, selectedCount, selectedMb and DropDownListActivity.selectedFiles together
 * in one call. All state is static, so every caller in the process shares one selection.
 */
package com.dratedor.webstr.webstrapp.service;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dratedor.webstr.webstrapp.MediaItem;
import com.dratedor.webstr.webstrapp.activities.DropDownListActivity;
import com.dratedor.webstr.webstrapp.parcel.MediaSheet;
import com.dratedor.webstr.webstrapp.parcel.MediaType;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class MediaLibrary {

    /**
     * Selected file paths in the order they were picked; membership is tested with indexOf, so
     * each path appears at most once through toggleSelection.
     */
    public static List selectedPaths = new ArrayList();
    /**
     * Running total of selected sizes in MB, truncated to three decimals after every change.
     */
    public static float selectedMb = 0;
    public static int selectedCount = 0;
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Metadata for each queried path, replaced by a fresh map on every queryDeviceMedia call.
     */
    private static Map itemsByPath = new HashMap(0);

    /**
     * Floors to three decimals through a BigDecimal built from the float's exact binary value,
     * e.g. 1.23456f gives 1.234. FLOOR rounds toward negative infinity, so -0.0005 gives -0.001.
     */
    public static float truncateToThousandths(float input) {
        BigDecimal bigDecimal = new BigDecimal(input);
        bigDecimal = bigDecimal.setScale(3, RoundingMode.FLOOR);

        return bigDecimal.floatValue();
    }

    /**
     * Case-sensitive lookup of a three-letter English month abbreviation, giving 1 to 12; any
     * other string gives 0, and a null argument throws NullPointerException from the string
     * switch.
     */
    public static int parseMonth(String monthName) {
        switch (monthName) {
            case "Jan":
                return 1;
            case "Feb":
                return 2;
            case "Mar":
                return 3;
            case "Apr":
                return 4;
            case "May":
                return 5;
            case "Jun":
                return 6;
            case "Jul":
                return 7;
            case "Aug":
                return 8;
            case "Sep":
                return 9;
            case "Oct":
                return 10;
            case "Nov":
                return 11;
            case "Dec":
                return 12;
        }

        return 0;
    }

    /**
     * Reverse of parseMonth; returns null for any number outside 1 to 12.
     */
    public static String monthAbbreviation(int month) {
        switch (month) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
        }

        return null;
    }

    /**
     * Returns all image paths newest-first by date taken, followed by all video paths
     * newest-first, and stores a MediaItem per path. A row that throws while being read is skipped
     * from both the list and the map. If a path occurs twice, the list holds it twice and the
     * later row's item wins in the map.
     */
    public static ArrayList queryDeviceMedia(Activity activity) {
        itemsByPath = new HashMap();
        ArrayList imagePaths = new ArrayList();
        Uri uri;

        // query external image files
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE
        };
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int mimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
        int dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
        int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
        int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

        while (cursor.moveToNext()) {
            try {
                String path = cursor.getString(dataColumn);
                String mime = cursor.getString(mimeColumn);
                String date = cursor.getString(dateTakenColumn);
                String title = cursor.getString(titleColumn);
                // Size is read as a string and parsed, so a null or non-numeric size throws here
                // and the whole row is dropped.
                long size = Long.parseLong(cursor.getString(sizeColumn));
                imagePaths.add(path);
                itemsByPath.put(path, new MediaItem(title, path, date, mime, size));
            } catch (Exception ignored) {
            }
        }

        // query external video files
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        projection = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE
        };

        // column indices are taken from the image cursor; both projections are identical
        dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        mimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
        dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);
        titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
        sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
        // This close has to come after the index lookups above, because they read this cursor's
        // columns.
        cursor.close();

        cursor = activity.getContentResolver().query(uri, projection, null, null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
        while (cursor.moveToNext()) {
            try {
                String path = cursor.getString(dataColumn);
                String mime = cursor.getString(mimeColumn);
                String date = cursor.getString(dateTakenColumn);
                String title = cursor.getString(titleColumn);
                long size = Long.parseLong(cursor.getString(sizeColumn));

                // Video paths are appended after every image path, so the result is not one merged
                // date order.
                imagePaths.add(path);
                itemsByPath.put(path, new MediaItem(title, path, date, mime, size));
            } catch (Exception ignored) {
            }
        }

        cursor.close();

        return imagePaths;
    }

    /**
     * Turns each path's date taken into a month key and buckets its item as an image or video
     * sheet. Dates that cannot be parsed, year 1970 and years after the current one are left out.
     * Example: a date taken in March 2021 gives "2021:03", then key "3 2021", then title "Mar
     * 2021". Every path must have an entry in itemsByPath. The returned LinkedHashMap keeps titles
     * in MonthYearComparator order, each mapped to a list of MediaSheet.
     */
    public static Map groupByMonth(List imagePaths) {
        Map monthMap = new HashMap();

        for (int i = 0, length = imagePaths.size(); i < length; i++) {
            String localPath = (String) imagePaths.get(i);
            MediaItem item = (MediaItem) MediaLibrary.itemsByPath.get(localPath);
            String dateTaken = item.getDateTaken();
            String monthAndYear = toMonthKey(dateTaken);
            StringTokenizer tokenizer = new StringTokenizer(monthAndYear, ":");
            if (!tokenizer.hasMoreTokens()) continue;   // no date taken: left out, as 1970 is
            int year = Integer.parseInt(tokenizer.nextElement().toString());

            // The current year is read afresh on every iteration. A year of 1970 is taken to mean
            // that no real date was recorded.
            if (year != 1970 && year <= Calendar.getInstance().get(Calendar.YEAR)) {
                int month = Integer.parseInt(tokenizer.nextElement().toString());
                // Folds months above 12 back into range, e.g. 13 becomes 1.
                if (month > 12) month -= 12;
                // The key has no zero padding, e.g. "3 2021", which is the form the comparator and
                // the later tokenizer split.
                String key = month + " " + year;

                // add item to appropriate month
                List tmpMonthList;
                if (monthMap.get(key) != null)
                    tmpMonthList = (List) monthMap.get(key);
                else
                    tmpMonthList = new ArrayList();

                String mime = item.getMimeType();

                // A MIME type starting with "image" gives an IMAGE sheet and any other non-null
                // type gives a VIDEO sheet. A null type adds nothing, but the month's list is
                // still stored.
                if (mime != null && mime.startsWith("image"))
                    tmpMonthList.add(new MediaSheet(item.getTitle(), localPath, null, null, MediaType.IMAGE, item.getSize()));
                else if (mime != null)
                    tmpMonthList.add(new MediaSheet(item.getTitle(), localPath, null, MediaType.VIDEO, null, item.getSize()));

                monthMap.put(key, tmpMonthList);
            }
        }

        // sort month map
        LinkedHashMap sortedMonthMap = new LinkedHashMap();
        List mapKey = new ArrayList(monthMap.keySet());
        Collections.sort(mapKey, new MonthYearComparator());

        Iterator it = mapKey.iterator();
        String key;
        while (it.hasNext()) {
            key = (String) it.next();
            // Each sorted key is split back into month and year so it can be retitled with the
            // month abbreviation.
            StringTokenizer tokenizer = new StringTokenizer(key, " ");
            int month = Integer.parseInt(tokenizer.nextElement().toString());
            String title = monthAbbreviation(month) + " " + tokenizer.nextElement().toString();
            sortedMonthMap.put(title, monthMap.get(key));
        }

        return sortedMonthMap;
    }

    public static void clearSelection() {
        selectedPaths.clear();
        selectedMb = 0;
        selectedCount = 0;
    }

    /**
     * Flips the selection of path and returns true when the path is now selected. Removing
     * subtracts item's size and adding adds it, e.g. 1.5 + 2.25 = 3.75, and removing 1.5 leaves
     * 2.25. The path argument, not item's own path, is the key used in both selectedPaths and
     * selectedFiles.
     */
    public static boolean toggleSelection(MediaSheet item, String path) {

        boolean isSelected;
        int index = selectedPaths.indexOf(path);

        if (index >= 0) {
            selectedPaths.remove(index);
            DropDownListActivity.selectedFiles.remove(path);
            selectedCount--;
            selectedMb -= item.getSizeMb();
            // Float subtraction of truncated values can fall slightly below zero or leave a
            // remainder, so the total is forced to 0 when negative or when nothing is left
            // selected.
            if (selectedMb < 0 || selectedPaths.isEmpty())
                selectedMb = 0;

            selectedMb = truncateToThousandths(selectedMb);
            isSelected = false;
        } else {
            DropDownListActivity.selectedFiles.put(path, item);
            selectedPaths.add(path);
            selectedCount++;
            selectedMb += item.getSizeMb();
            selectedMb = truncateToThousandths(selectedMb);
            isSelected = true;
        }

        return isSelected;
    }

    /**
     * Parses dateTaken as epoch milliseconds and formats it with monthFormat, which accepts a
     * Number as milliseconds. The dash is then turned into a colon, e.g. "2021-03" becomes
     * "2021:03". Null or non-numeric input returns "", which groupByMonth treats as having no
     * date.
     */
    private static String toMonthKey(String dateTaken) {
        // format epoch milliseconds as "yyyy:MM"
        String monthKey = "";

        try {
            Calendar calendar = Calendar.getInstance(Locale.UK);
            calendar.setTimeZone(TimeZone.getDefault());
            calendar.setTimeInMillis(Long.parseLong(dateTaken));
            monthKey = monthFormat.format(calendar.getTime().getTime()).replaceAll("-", ":");
        } catch (Exception ignored) {
        }

        return monthKey;
    }

    /**
     * Builds one sheet per path in the same order, titled with the file's last path segment. The
     * parameter hides the static field of the same name.
     */
    public static ArrayList toMediaSheets(List selectedPaths) {
        ArrayList mediaSheets = new ArrayList(selectedPaths.size());
        for (int pathIndex = 0, length = selectedPaths.size(); pathIndex < length; pathIndex++) {
            String path = (String) selectedPaths.get(pathIndex);
            File file = new File(path);
            mediaSheets.add(new MediaSheet(file.getName(), path));
        }

        return mediaSheets;
    }

    /**
     * Zeroes the counters and drops the item map. groupByMonth needs queryDeviceMedia to run again
     * after this, because it reads the map.
     */
    public static void reset() {
        selectedMb = 0;
        selectedCount = 0;

        if(itemsByPath != null) {
            itemsByPath.clear();
            itemsByPath = null;
        }
    }

    /**
     * Replaces only the path list with the cached paths; selectedCount and selectedMb keep their
     * current values.
     */
    public static void restoreSelection(List cachedPaths) {
        selectedPaths.clear();
        selectedPaths.addAll(cachedPaths);
    }

}
