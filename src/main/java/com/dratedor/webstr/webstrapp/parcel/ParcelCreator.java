/*
 * Rebuilds a Parcel from an android.os.Parcel by reading timestamp, user id, owner id, title,
 * note, label, created, status and then the media sheets, the same order Parcel.writeToParcel
 * uses. The untyped Creator methods delegate to the typed helpers.
 */
package com.dratedor.webstr.webstrapp.parcel;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;

final class ParcelCreator implements Parcelable.Creator {
    public Parcel createParcel(android.os.Parcel parcel) {
        Parcel p = new Parcel();
        p.timestamp = parcel.readLong();
        p.userId = parcel.readString();
        p.ownerId = parcel.readString();
        p.title = parcel.readString();
        p.note = parcel.readString();
        p.label = parcel.readString();
        // If the stream is out of step with the writer, these casts throw ClassCastException.
        p.created = (Calendar) parcel.readSerializable();
        p.status = (SyncStatus) parcel.readSerializable();
        // readTypedList fills a list it is given, so an empty one is created first;
        // MediaSheet.CREATOR builds each element.
        p.mediaSheets = new ArrayList();
        parcel.readTypedList(p.mediaSheets, MediaSheet.CREATOR);
        return p;
    }

    public Parcel[] newParcelArray(int size) {
        return new Parcel[size];
    }

    @Override
    public Object createFromParcel(android.os.Parcel parcel) {
        return createParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newParcelArray(size);
    }
}
