/*
 * Wraps an HTTP entity so that its body is written through ProgressOutputStream. The callback then
 * gets byte counts measured against the wrapped entity's content length.
 */
package com.dratedor.webstr.webstrapp.service.upload;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class ProgressHttpEntity extends HttpEntityWrapper {

    private ProgressCallback callback;

    public ProgressHttpEntity(HttpEntity entity, ProgressCallback callback) {
        super(entity);
        this.callback = callback;
    }

    @Override
    public boolean isChunked() {
        // Reports chunked transfer whatever the wrapped entity says.
        return true;
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        // getContentLength comes from the wrapped entity and is negative when its length is
        // unknown.
        super.writeTo(new ProgressOutputStream(stream, callback, getContentLength()));
    }
}
