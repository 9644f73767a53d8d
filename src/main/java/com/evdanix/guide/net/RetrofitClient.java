/*
 * Builds one shared OkHttp client and a Gson-based Retrofit instance with RxJava 2 call adapters,
 * then hands out API service proxies per base URL. init must run before create2. It sets the
 * client and the default Retrofit and seeds the per-URL map; create2 derives each other base URL's
 * instance from that default. Debug builds add body logging and the Cache-Control rewrite on top
 * of the release interceptors.
 */
package com.evdanix.guide.net;

import com.evdanix.signature.RequestInspector;
import com.evdanix.tool_core.net.ApiHostInterceptor;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 引导
 */
public class RetrofitClient<T> {

    private OkHttpClient client;
    private Retrofit retrofit;
    private Map<String, Retrofit> retrofitCache = new HashMap<>();

    private RetrofitClient() {
    }

    /**
     * Read at class load, so the application must be registered with ApplicationsHelper before
     * this class is first used.
     */
    private static File cacheDir = ApplicationsHelper.getApplication().getCacheDir();

    private static int cacheSize = 10 * 1024 * 1024;// 10M

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes it a single object.
     */
    protected static class Holder {

        public static final RetrofitClient instance = new RetrofitClient();
    }


    public static RetrofitClient<?> getInstance() {
        return Holder.instance;
    }


    public void init(String baseUrl, boolean isDebug) {

        if (isDebug) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // set your desired log level
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Application interceptors run in the order added, so a request passes through the
            // header, inspection, logging, cache-control and host interceptors before reaching the
            // 10 MiB disk cache.
            client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor(ApplicationsHelper.getApplication()))
                    .addInterceptor(new RequestInspector())
                    .addInterceptor(httpLoggingInterceptor)
                    .addInterceptor(new CacheInterceptor())
                    .addInterceptor(ApiHostInterceptor.INSTANCE)
                    .cache(new Cache(cacheDir, cacheSize))
                    .addInterceptor(new HeaderInterceptor(ApplicationsHelper.getApplication()))
                    .sslSocketFactory(createSslSocketFactory(), new CertificateTrustManager())
                    .retryOnConnectionFailure(true)//连接失败时重试
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInspector())
                    .addInterceptor(ApiHostInterceptor.INSTANCE)
                    .cache(new Cache(cacheDir, cacheSize))
                    .addInterceptor(new HeaderInterceptor(ApplicationsHelper.getApplication()))
                    .sslSocketFactory(createSslSocketFactory(), new CertificateTrustManager())
                    .retryOnConnectionFailure(true)
                    .build();
        }

        CertificateTrustManager.install();

        // setVersion(1.0) makes Gson skip members marked @Since above 1.0, and serializeNulls
        // writes null fields instead of dropping them.
        Gson gson = new GsonBuilder()
                .setVersion(1.0)
                .serializeNulls()
                .create();
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        // Seeds the map so that create2 called with the same base URL reuses this instance.
        retrofitCache.put(baseUrl, retrofit);

    }


    /**
     * Uses the platform's default key and trust managers; if any step throws, null is returned.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null,
                    new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception ignored) {
        }
        return sSLSocketFactory;
    }


    public <T> T create2(Class<T> service, String baseUrl) {
        if (retrofitCache.containsKey(baseUrl)) {
            return retrofitCache.get(baseUrl).create(service);
        } else {
            // Copies the client, converter and call adapter from the default instance and swaps
            // only the base URL; the result is stored so later calls for that URL reuse it.
            Retrofit tempRetrofit = this.retrofit.newBuilder().baseUrl(baseUrl).build();
            retrofitCache.put(baseUrl, tempRetrofit);
            return tempRetrofit.create(service);
        }
    }
}
