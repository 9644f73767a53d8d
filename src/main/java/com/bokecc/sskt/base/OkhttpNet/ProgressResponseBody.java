package com.bokecc.sskt.base.OkhttpNet;

import androidx.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * Wraps a ResponseBody so that reading its body reports progress to the listener. Length and type
 * are passed straight through from the wrapped body.
 */
public class ProgressResponseBody extends ResponseBody {

    //实际的待包装响应体
    private final ResponseBody upstream;
    //进度回调
    private final ProgressListener progressListener;
    private BufferedSource bufferedSource;

    ProgressResponseBody(ResponseBody upstream, ProgressListener progressListener) {
        this.upstream = upstream;
        this.progressListener = progressListener;
    }

    //重写调用实际的响应体的contentLength
    @Override public long contentLength() {
        return upstream.contentLength();
    }

    //重写调用实际的响应体的contentType
    @Override public MediaType contentType() {
        return upstream.contentType();
    }

    //重写调用实际的响应体的source
    @Override
    public BufferedSource source() {
        // Built once and then cached, so every caller reads through the same counting source and
        // the progress total is never split or restarted.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(upstream.source()));
        }
        return bufferedSource;
    }

    //包装原始Source，读取时回调进度
    private Source source(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long totalBytesRead = 0L;
            boolean isStart = true;

            @Override public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                //开始加载回调
                if (totalBytesRead == 0 && isStart) {
                    // Fires once, on the first read and before the end-of-stream check, so an
                    // empty body still gets start then finish. Any negative length is reported as
                    // -1.
                    progressListener.onProgressStart(contentLength() < 0 ? -1 : contentLength());
                    isStart = false;
                }
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                //加载完成回调 bytesRead == -1
                if (bytesRead == -1) {
                    progressListener.onProgressFinish();
                }
                //没有最大字节数
                else if (contentLength() < 0) {
                    // Length is unknown here, so this reports the running total against -1.
                    totalBytesRead += bytesRead;
                    progressListener.onProgressChanged(totalBytesRead,-1);
                }
                //传输数据回调
                else {  //总大小   当前的大小
                    // Running total against the known length. For example, reads of 4096 and then
                    // 2048 bytes against 8192 report 4096/8192 and then 6144/8192.
                    totalBytesRead += bytesRead;
                    progressListener.onProgressChanged(totalBytesRead,contentLength());
                }
                return bytesRead;
            }
        };
    }
}
