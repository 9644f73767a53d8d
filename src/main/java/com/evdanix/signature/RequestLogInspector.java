/*
 * Logs each call at debug level around chain.proceed, timing from just before the call until the
 * response returns.
 */
package com.evdanix.signature;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request (method, url) and its response code and time.
 */
public class RequestLogInspector implements Interceptor {
    private static final String TAG = "RequestLogInspector";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Log.d(TAG, request.method() + " " + request.url());
        // If proceed throws, the second line is not logged and the exception passes on to the
        // caller.
        Response response = chain.proceed(request);
        Log.d(TAG, response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
