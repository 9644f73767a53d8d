package com.evdanix.tool_core.net;

import com.evdanix.tool_core.helper.ServerUrls;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's API hosts. The host of each getter comes from
 * ServerUrls, read at each call, so it follows the environment; one Retrofit is kept per host.
 */
public class ServiceGenerator {

    private static OkHttpClient client;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    /**
     * The one HTTP client of the app's requests (also used by NetHelper and UrlCacheHelper).
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(ApiHostInterceptor.INSTANCE)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * A service on the given host.
     */
    public static <S> S getCustomService(String baseUrl, Class<S> serviceClass) {
        return getRetrofit(baseUrl).create(serviceClass);
    }

    /**
     * The main API (ketang api host).
     */
    public static <S> S getService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getKetangApiUrl(), serviceClass);
    }

    /**
     * The main API on its release host, whatever the environment.
     */
    public static <S> S getAlwaysReleaseService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getDefaultKetangUrl(), serviceClass);
    }

    /**
     * The older api host.
     */
    public static <S> S getOldService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getApiUrl(), serviceClass);
    }

    public static <S> S getAIService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getAiApiUrl(), serviceClass);
    }

    public static <S> S getIntegralService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getIntegralUrl(), serviceClass);
    }

    public static <S> S getIntegralLimitBuyService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getLimitBuyUrl(), serviceClass);
    }

    public static <S> S getRedEnvelopService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getRedPacketUrl(), serviceClass);
    }

    public static <S> S getUserBalanceService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getWalletUrl(), serviceClass);
    }

    /**
     * The qrcode (muc) host; its getter names the qrcode path without a trailing slash, and the
     * service's paths are absolute, so only the host counts.
     */
    public static <S> S getQRService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getMucQrcodeUrl() + "/", serviceClass);
    }

    public static <S> S getWeChatApiService(Class<S> serviceClass) {
        return getCustomService(ServerUrls.getWeixinApiUrl(), serviceClass);
    }
}
