/*
 * Callbacks for an upload's lifecycle: start, percentage progress, error, abort and completion.
 * Every callback except abort is tied to the parcel being uploaded.
 */
package com.dratedor.webstr.webstrapp.service.upload;

import com.dratedor.webstr.webstrapp.parcel.Parcel;

public interface UploadListener {
    public void onUploadStarted(Parcel parcel);

    void onProgress(Parcel parcel, int percentComplete);

    void onError(Parcel parcel, String reason);

    void onAbort(String reason);

    public void onComplete(Parcel parcel);
}
