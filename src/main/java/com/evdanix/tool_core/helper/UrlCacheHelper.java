package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the answers of requests so a screen can show the last one before (or without) asking
 * again. A request is named by its cache url: the address with its parameters as the query, in
 * key order.
 */
public class UrlCacheHelper {

    private static SharedPreferences store() {
        return ApplicationsHelper.getContext().getSharedPreferences("tc_url_cache", Context.MODE_PRIVATE);
    }

    public static String buildCacheUrl(String url, Map<String, String> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * Posts the cache url's parameters as a form to its address and keeps a successful answer;
     * the callback, when given, gets the response as well.
     */
    public static void preload(final String cacheUrl, final Callback callback) {
        HttpUrl httpUrl = HttpUrl.parse(cacheUrl);
        if (httpUrl == null) {
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (String name : httpUrl.queryParameterNames()) {
            form.add(name, httpUrl.queryParameter(name));
        }
        Request request = new Request.Builder()
                .url(httpUrl.newBuilder().query(null).build())
                .post(form.build())
                .build();
        ServiceGenerator.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("UrlCacheHelper", "preload " + cacheUrl + ": " + e);
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful() && response.body() != null) {
                    String body = response.peekBody(Long.MAX_VALUE).string();
                    store().edit().putString(cacheUrl, body).apply();
                }
                if (callback != null) {
                    callback.onResponse(call, response);
                } else if (response.body() != null) {
                    response.body().close();
                }
            }
        });
    }

    /**
     * The kept answer; null when there is none.
     */
    public static String getCache(String cacheUrl) {
        return store().getString(cacheUrl, null);
    }
}
