/*
 * Wraps a response body so that reading it reports download progress to a ProgressListener.
 * contentLength and contentType are forwarded, and source lazily wraps responseBody.source() in a
 * counting reader.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import java.io.IOException;

import k.b.b.e0;
import k.b.b.w;
import k.b.c.c;
import k.b.c.e;
import k.b.c.h_2;
import k.b.c.l_2;
import k.b.c.s;

/**
 * 下载文件更新进度
 */

public class ProgressResponseBody extends e0 {

    private final e0     responseBody;
    private final ProgressListener progressListener;
    private       e       bufferedSource;

    ProgressResponseBody(e0 responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public w contentType() {
        return responseBody.contentType();
    }

    @Override
    public e source() {
        // The wrapper is built once and cached, so all readers share one counter and
        // onProgressStart fires only once.
        if (bufferedSource == null) {
            bufferedSource = l_2.a(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private s source(s source) {
        return new h_2(source) {
            long     totalBytesRead = 0;
            boolean isStart = true;
            // Example with a length of 100 read as 70, then 30, then -1: onProgressStart(100),
            // onProgressChanged(70, 100), onProgressChanged(100, 100), onProgressFinish. Unlike
            // the request side, completion is signalled only by the -1 end-of-stream read, and
            // each further -1 read calls onProgressFinish again.
            @Override
            public long read(c sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                if (totalBytesRead == 0 && isStart) {
                    progressListener.onProgressStart(contentLength() < 0 ? -1 : contentLength());
                    isStart = false;
                }
                if (bytesRead == -1) { //已经完全读完
                    progressListener.onProgressFinish();
                } else {
                    if (contentLength() < 0) {
                        totalBytesRead = totalBytesRead + bytesRead;
                        progressListener.onProgressChanged(totalBytesRead, -1);
                    } else {
                        totalBytesRead = totalBytesRead + bytesRead;
                        progressListener.onProgressChanged(totalBytesRead, contentLength());
                    }
                }

                return bytesRead;
            }
        };
    }
}
