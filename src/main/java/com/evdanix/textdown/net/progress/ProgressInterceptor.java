/*
 * An OkHttp interceptor that lets the request proceed unchanged, then wraps the response body in
 * ProgressResponseBody with the given listener, so reading the body reports progress to it.
 */
package com.evdanix.textdown.net.progress;

import com.evdanix.textdown.download.progress.ProgressListener;
import com.evdanix.textdown.download.progress.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * @DESC 下载进度拦截器：把响应体换成会报告读取进度的 ProgressResponseBody
 */
public class ProgressInterceptor implements Interceptor {
    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only the body is swapped; newBuilder copies the code and headers.
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}
