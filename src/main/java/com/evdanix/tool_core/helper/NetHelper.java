package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain blocking HTTP GETs, for code already off the main thread.
 */
public class NetHelper {

    /**
     * The url with the params added as its query.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    /**
     * The body of a GET of the url; null when the request fails.
     */
    public static String doGet(String url) {
        try (Response response = ServiceGenerator.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (Exception e) {
            Log.e("NetHelper", "doGet " + url + ": " + e);
            return null;
        }
    }
}
