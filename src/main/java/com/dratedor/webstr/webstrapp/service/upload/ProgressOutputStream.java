/*
 * Counts the bytes passed through the array form of write and reports the running total to the
 * callback after each call.
 */
package com.dratedor.webstr.webstrapp.service.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class ProgressOutputStream extends FilterOutputStream {

    private final ProgressCallback callback;
    private long bytesWritten;
    private long totalBytes;

    public ProgressOutputStream(OutputStream out, ProgressCallback callback, long total) {
        super(out);
        this.callback = callback;
        totalBytes = total;
        bytesWritten = 0;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // FilterOutputStream writes this array one byte at a time via write(int), which is not
        // overridden, so bytes are counted only here.
        super.write(buffer, offset, length);
        bytesWritten += length;
        // Runs only after the write succeeds, so a failed write reports nothing.
        callback.onBytesWritten(bytesWritten, totalBytes);
    }
}
