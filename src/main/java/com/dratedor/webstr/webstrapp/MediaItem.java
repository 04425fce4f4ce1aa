/*
 * Holds the title, date taken, MIME type and size of one media entry; the fields are set once in
 * the constructor and have no setters, so they never change afterwards.
 */
package com.dratedor.webstr.webstrapp;

/**
 * A media row of the device: an image or a video file
 */
public class MediaItem {

    private String title;
    private String dateTaken;
    private String mimeType;
    private long size;

    /**
     * Stores the values exactly as passed, with no null or range check, so the getters can return
     * null strings or a negative size.
     */
    public MediaItem(String title, String path, String dateTaken, String mimeType, long size) {
        this.title = title;
        this.dateTaken = dateTaken;
        this.mimeType = mimeType;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }
}
