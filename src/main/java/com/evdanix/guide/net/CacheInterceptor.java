/*
 * Rewrites each outgoing request's Cache-Control so OkHttp's response cache treats a stored reply
 * as fresh for 30 seconds and still accepts it for up to 30 minutes after it expires.
 */
package com.evdanix.guide.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 引导
 */
public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        //缓存30s
        CacheControl cacheControl = new CacheControl.Builder()
                .maxAge(30, TimeUnit.SECONDS)
                .maxStale(30, TimeUnit.MINUTES)
                .build();

        // Any Cache-Control the caller set on the request is replaced, not merged.
        Request request = chain.request();
        Request newRequest = request.newBuilder()
                .cacheControl(cacheControl)
                .build();

        return chain.proceed(newRequest);
    }
}
