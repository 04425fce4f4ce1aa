/*
 * Receives running byte counts during an upload: bytes written so far and the expected total.
 */
package com.dratedor.webstr.webstrapp.service.upload;

public interface ProgressCallback {
    public void onBytesWritten(long bytesWritten, long totalBytes);
}
