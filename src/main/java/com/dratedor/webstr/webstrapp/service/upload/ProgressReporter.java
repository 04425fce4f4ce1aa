/*
 * Converts byte counts into whole percentages and forwards each new, higher percentage to every
 * UploadListener in the list.
 */
package com.dratedor.webstr.webstrapp.service.upload;

import com.dratedor.webstr.webstrapp.parcel.Parcel;

import java.util.List;

public class ProgressReporter implements ProgressCallback {
    private Parcel parcel;
    private List listeners;
    /**
     * Starts at 0, so a 0% value is never forwarded and repeats or drops are skipped.
     */
    private int lastPercent;

    ProgressReporter(Parcel parcel, List listeners) {
        this.parcel = parcel;
        this.listeners = listeners;
    }

    @Override
    public void onBytesWritten(long bytesWritten, long totalBytes) {
        // Float division avoids integer truncation. For example, 512 of 2048 bytes gives 0.25 *
        // 100 = 25.
        int percent = (int) (bytesWritten / (float) totalBytes * 100);
        if (percent > lastPercent) {
            for (Object listener : listeners) {
                ((UploadListener) listener).onProgress(parcel, percent);
            }
            lastPercent = percent;
        }
    }
}
