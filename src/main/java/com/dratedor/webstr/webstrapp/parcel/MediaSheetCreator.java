/*
 * Rebuilds MediaSheet objects from an android.os.Parcel by reading the name and then the path; the
 * untyped Creator methods delegate to typed helpers.
 */
package com.dratedor.webstr.webstrapp.parcel;

import android.os.Parcelable;

final class MediaSheetCreator implements Parcelable.Creator {
    public MediaSheet createMediaSheet(android.os.Parcel parcel) {
        // The two reads must follow the order in which MediaSheet writes these strings, or name
        // and path swap.
        String name = parcel.readString();
        String path = parcel.readString();
        return new MediaSheet(name, path);
    }

    public MediaSheet[] newMediaSheetArray(int size) {
        return new MediaSheet[size];
    }

    @Override
    public Object createFromParcel(android.os.Parcel parcel) {
        return createMediaSheet(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newMediaSheetArray(size);
    }
}
