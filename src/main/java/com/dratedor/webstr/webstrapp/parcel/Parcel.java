/*
 * Holds a titled, labelled item with a note, creation time, sync status and a list of MediaSheets,
 * and flattens it into an android.os.Parcel. The four-argument constructor stamps the current time
 * into both timestamp and created and sets owner and user id to GuruTransferApplication.androidId.
 * The empty constructor leaves every field unset so ParcelCreator can fill them when reading back.
 */
package com.dratedor.webstr.webstrapp.parcel;

import android.os.Parcelable;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Parcel implements Parcelable {
    String userId;
    String ownerId;
    String title;
    String label;
    String note;
    Calendar created;
    SyncStatus status;
    List mediaSheets;
    long timestamp;

    public Parcel() {
    }

    public Parcel(String title, String label, String note, List mediaSheets) {
        this.timestamp = new Date().getTime();

        this.label = label;
        this.title = title;
        this.mediaSheets = mediaSheets;
        this.note = note;
        this.created = Calendar.getInstance();

        this.ownerId = GuruTransferApplication.androidId;
        this.userId = GuruTransferApplication.androidId;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getNote() {
        return note;
    }

    public List getMediaSheets() {
        return mediaSheets;
    }

    public void setStatus(SyncStatus status) {
        this.status = status;
    }

    /**
     * Zero declares that the flattened form carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Because this class is itself named Parcel, the Android type must be written fully qualified
     * here; the write order must match ParcelCreator.createParcel exactly.
     */
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeLong(timestamp);
        parcel.writeString(userId);
        parcel.writeString(ownerId);
        parcel.writeString(title);
        parcel.writeString(note);
        parcel.writeString(label);
        // Calendar and the enum go through Java serialization, and a null status is written and
        // later read back as null.
        parcel.writeSerializable(created);
        parcel.writeSerializable(status);
        // Each element must be a MediaSheet so MediaSheet.CREATOR can rebuild it on the reading
        // side.
        parcel.writeTypedList(mediaSheets);
    }

    /**
     * Android finds the rebuild logic through this public static field named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
}
