/*
 * Hands out Retrofit service proxies for a given base URL, all built on the shared OkHttp client
 * with Gson and RxJava2 adapters. Only the Retrofit for the default base URL is cached. Other URLs
 * get a fresh Retrofit on every call, and the whole lookup runs under the class lock.
 */
package com.evdanix.openlive.api;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private RetrofitManager() {
    }

    /**
     * Read once, when the class is initialised; a later change in ServerConfig is not picked up
     * here.
     */
    private static final String defaultBaseUrl = ServerConfig.INSTANCE.getBaseUrl();

    /**
     * Accessed only inside the synchronized block in getService.
     */
    private static Map<String, Retrofit> retrofitCache = new HashMap<>();

    public static <T> T getService(String baseUrl, Class<T> serviceClass) {
        synchronized (RetrofitManager.class) {
            Retrofit retrofit = retrofitCache.get(baseUrl);
            if (retrofit == null) {
                retrofit = buildRetrofit(baseUrl);
                // 只缓存默认地址的 Retrofit
                if (defaultBaseUrl.equals(baseUrl)) {
                    // For example, two getService calls with a non-default URL build two separate
                    // Retrofit instances.
                    retrofitCache.put(baseUrl, retrofit);
                }
            }
            // A new service proxy is created on every call, even when the Retrofit came from the
            // cache.
            return createService(retrofit, serviceClass);
        }
    }

    private static <T> T createService(Retrofit retrofit, Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    private static Retrofit buildRetrofit(String baseUrl) {
        // GsonConverterFactory.create() with no argument uses a default Gson instance.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpProvider.getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T getDefaultService(Class<T> serviceClass) {
        return getService(defaultBaseUrl, serviceClass);
    }
}
