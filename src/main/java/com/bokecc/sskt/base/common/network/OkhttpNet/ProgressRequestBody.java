/*
 * Wraps another request body so that writing it reports progress to a ProgressListener, while
 * contentLength and contentType are forwarded. writeTo puts a counting wrapper around the sink,
 * lets requestBody write through it and then flushes. Each writeTo builds a fresh wrapper, so a
 * repeated write starts counting from zero and reports onProgressStart again.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import java.io.IOException;

import k.b.b.c0;
import k.b.b.w;
import k.b.c.c;
import k.b.c.d;
import k.b.c.g;
import k.b.c.l_2;
import k.b.c.r;

public class ProgressRequestBody extends c0 {
    private final ProgressListener progressListener;
    private final c0            requestBody;
    private       d      bufferedSink;

    public ProgressRequestBody(c0 requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    private r sink(r sink) {
        return new g(sink) {
            long     totalBytesWrite = 0;
            //是否是第一次写入
            boolean isStart          = true;

            // Example with a length of 100 written as 60 then 40: onProgressStart(100),
            // onProgressChanged(60, 100), then onProgressFinish, with no changed call for the last
            // write. With an unknown length of -1, every write reports onProgressChanged(total,
            // -1) and onProgressFinish is never called.
            @Override
            public void write(c source, long byteCount) throws IOException {
                super.write(source, byteCount);
                totalBytesWrite += byteCount;
                if (isStart) {
                    progressListener.onProgressStart(contentLength() >= 0 ? contentLength() : -1);
                    isStart = false;
                }
                {
                    if (contentLength() > 0 && totalBytesWrite == contentLength()) {  //总写入大小大于0,并且已经写入的totalBytesWrite等于总大小,就说明写入完成
                        progressListener.onProgressFinish();
                    } else {
                        //如果传入进来的大小小于0,就说明请求的body大小未知
                        if (contentLength() < 0) {
                            progressListener.onProgressChanged(totalBytesWrite, -1);
                        } else {
                            progressListener.onProgressChanged(totalBytesWrite, contentLength());
                        }
                    }
                }
            }
        };
    }

    @Override
    public long contentLength() {
        // An IOException from requestBody.contentLength is reported as -1, the same value as an
        // unknown length, and the write path checks it again on every write.
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public w contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(d sink) throws IOException {
        bufferedSink = l_2.a(sink(sink));
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }
}
