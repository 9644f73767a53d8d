/*
 * Wraps an OkHttp ResponseBody so that reading through source() reports a running byte count to a
 * ProgressListener, while length and media type come straight from the wrapped body. The count
 * starts at zero for each wrapped body.
 */
package com.evdanix.textdown.download.progress;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * @DESC 下载进度
 */

public class ProgressResponseBody extends ResponseBody {

    private BufferedSource bufferedSource;
    private ProgressListener listener;
    private ResponseBody responseBody;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.responseBody = body;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // The source is built once, so repeated source() calls share one buffer and one running
        // total. Building a second one would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytes = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds nothing. For example, reads of 8192,
                // 8192 and then -1 report 8192, 16384, and 16384 with done set to true.
                totalBytes += bytesRead != -1 ? bytesRead : 0;
                if (listener != null) {
                    // contentLength is -1 when the length is unknown, and the listener receives it
                    // as is.
                    listener.update(totalBytes, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
