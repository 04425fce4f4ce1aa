/*
 * Describes one media item by its name and path, with an optional file, raw bytes, type and byte
 * size, and reports the size in megabytes. Only name and path are written to a parcel, so a
 * parcelled copy carries no file, bytes, type or size.
 */
package com.dratedor.webstr.webstrapp.parcel;

import android.graphics.Bitmap;
import android.os.Parcelable;

import com.dratedor.webstr.webstrapp.service.MediaLibrary;

import java.io.File;

public class MediaSheet implements android.os.Parcelable {

    /**
     * Stays IMAGE when the two-argument constructor is used.
     */
    private MediaType type = MediaType.IMAGE;

    private byte[] data;
    private File file;
    private String name;
    private long size;
    private String path;


    public MediaSheet(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public MediaSheet(String name, String path, File file, byte[] data, MediaType type, long size) {
        this.name = name;
        this.path = path;
        this.data = data;
        this.type = type;
        this.file = file;
        this.size = size;
    }


    public MediaSheet(String name, String path, File file, MediaType type, Bitmap tImg, long size) {
        this.name = name;
        this.file = file;
        this.path = path;
        this.type = type;
        this.size = size;
    }

    /**
     * A size of 0 is treated as unknown, and the length of the file at path is used instead. For
     * example, 2,621,440 bytes / 1,048,576 gives 2.5 before truncation.
     */
    public float getSizeMb() {
        if (size == 0) {
            return MediaLibrary.truncateToThousandths(new File(path).length() / 1048576.0f);
        }
        return MediaLibrary.truncateToThousandths(Long.valueOf(size).floatValue() / 1048576.0f);
    }

    public String getPath() {
        return path;
    }

    public MediaType getType() {
        return type;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The reader in CREATOR must read these two strings back in this same order.
     */
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(path);
    }

    public static final Parcelable.Creator CREATOR = new MediaSheetCreator();

}
