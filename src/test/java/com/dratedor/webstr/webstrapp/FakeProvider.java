/*
 * A ContentProvider for tests that keeps rows in memory, one list per content path, so media rows
 * and contacts live in separate tables. insert copies the values and gives each row an id if it
 * has none. query can narrow to one row by a numeric last path segment, sort by one column, and
 * return the asked columns as a MatrixCursor.
 */
package com.dratedor.webstr.webstrapp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The device's data for tests and the start: rows kept per content path (media rows, contacts),
 * answered with the asked columns, one row by its id, sorted by "column ASC|DESC".
 */
public class FakeProvider extends ContentProvider {

    /**
     * Keyed by the URI path without any id segment, for example "/external/images/media".
     */
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> table = tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("_id")) {
            // A row without an "_id" gets one more than the table's current size, so the third row
            // inserted gets 3.
            row.put("_id", (long) table.size() + 1);
        }
        table.add(row);
        return ContentUris.withAppendedId(uri, row.getAsLong("_id"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        String id = null;
        // A numeric last segment picks one row: "/external/images/media/2" looks in
        // "/external/images/media" for _id "2".
        if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
            id = uri.getLastPathSegment();
            path = path.substring(0, path.lastIndexOf('/'));
        }
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : tables.getOrDefault(path, Collections.emptyList())) {
            if (id == null || id.equals(row.getAsString("_id"))) {
                rows.add(row);
            }
        }
        if (sortOrder != null) {
            // Parses orders like "datetaken DESC" into a column name and a direction, and compares
            // that column's values as Long.
            String[] order = sortOrder.trim().split("\\s+");
            Comparator<ContentValues> byColumn = Comparator.comparing(row -> row.getAsLong(order[0]),
                    Comparator.nullsFirst(Comparator.naturalOrder()));     // NULL first, as SQLite sorts it
            // Reversing also moves nulls to the end, so DESC puts NULL last, as SQLite does.
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
        }
        // With no projection, the columns are every key found in the rows, in the order first
        // seen.
        Set<String> columns = new LinkedHashSet<>();
        if (projection != null) {
            Collections.addAll(columns, projection);
        } else {
            for (ContentValues row : rows) {
                columns.addAll(row.keySet());
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                // A row without one of the columns gets null in it.
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
