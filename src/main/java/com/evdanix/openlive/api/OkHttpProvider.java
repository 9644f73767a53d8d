package com.evdanix.openlive.api;

import com.evdanix.signature.RequestInspector;
import com.evdanix.tool_core.net.ApiHostInterceptor;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client of the open-live requests, signed like the app's other api calls.
 */
public class OkHttpProvider {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInspector())
                    .addInterceptor(ApiHostInterceptor.INSTANCE)
                    .build();
        }
        return client;
    }
}
