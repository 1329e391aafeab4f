/*
 * Stand-in for OkGo 3.x's ProgressRequestBody (not served by any registry here): wraps a request
 * body and counts the bytes written to the network, reporting fraction and speed through a
 * Progress.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.model.Progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {

    public interface Listener {
        /** Called on the writing thread. */
        void onProgress(Progress progress);
    }

    private final RequestBody delegate;
    private final Progress progress;
    private final Listener listener;

    public ProgressRequestBody(RequestBody delegate, Progress progress, Listener listener) {
        this.delegate = delegate;
        this.progress = progress;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A retried request writes the body again, so counting starts over.
        progress.totalSize = contentLength();
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.status = Progress.LOADING;
        progress.resetSpeed();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (progress.addBytes(byteCount)) {
                    if (progress.totalSize > 0 && progress.currentSize >= progress.totalSize) {
                        progress.status = Progress.FINISH;
                    }
                    listener.onProgress(progress);
                }
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }
}
