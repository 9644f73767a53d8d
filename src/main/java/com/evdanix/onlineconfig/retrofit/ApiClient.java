/*
 * Builds Retrofit clients for four back-end hosts and returns ApiService proxies from them.
 * getMainApi builds a fresh client on every call against one fixed host with 60-second timeouts.
 * getApi, getKetangApi and getParamApi build theirs on first use, cache it in a static field and
 * pick the base URL from Environment2's environment name. getApi and getKetangApi share one
 * RequestInspector, added after ApiHostInterceptor, while getParamApi adds only the host
 * interceptor. Every client uses a Gson converter and the RxJava2 call adapter, so ApiService
 * methods may return Call or Observable.
 */
package com.evdanix.onlineconfig.retrofit;

import com.evdanix.onlineconfig.agent.Environment2;
import com.evdanix.signature.RequestInspector;
import com.evdanix.tool_core.net.ApiHostInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * paramRetrofit, apiRetrofit and ketangRetrofit are built by their getters on first call and
     * then reused, so a later change of environment name does not move a client that is already
     * built.
     */
    private static Retrofit paramRetrofit;
    /**
     * Rebuilt and overwritten on every getMainApi call.
     */
    private static Retrofit mainRetrofit;
    private static Retrofit apiRetrofit;
    private static Retrofit ketangRetrofit;
    /**
     * Shared by the api and ketang clients; created once by getRequestInspector.
     */
    private static RequestInspector requestInspector;

    public static ApiService getMainApi() {
        // The class lock only makes concurrent callers build one after another; each call still
        // creates a new OkHttpClient and Retrofit, so every returned service has its own
        // connection pool.
        synchronized (ApiClient.class) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(ApiHostInterceptor.INSTANCE)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            mainRetrofit = new Retrofit.Builder()
                    .baseUrl("http://api.vendor.example/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return mainRetrofit.create(ApiService.class);
        }

    }

    public static ApiService getApi() {
        // Built only while the field is still null, so the base URL comes from the environment
        // name read on the first call.
        if (apiRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(ApiHostInterceptor.INSTANCE)
                    .addInterceptor(getRequestInspector())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            apiRetrofit = new Retrofit.Builder()
                    .baseUrl(getApiUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }
        return apiRetrofit.create(ApiService.class);
    }

    /**
     * Maps the environment name to the api host: "test" and "rdtest" give the http test hosts,
     * "release" gives the https host, and any other name leaves the url empty. A switch on a
     * String throws NullPointerException if getEnvName() returns null.
     */
    private static String getApiUrl() {
        String url = new String();
        switch (Environment2.INSTANCE.getEnvName()) {
            case "test":
                url = "http://api.test.vendor.example/";
                break;
            case "rdtest":
                url = "http://api.rd.vendor.example/";
                break;
            case "release":
                url = "https://api.vendor.example/";
                break;
            default:
                break;
        }
        return url;
    }

    public static ApiService getKetangApi() {
        // Same build as getApi except that the base URL comes from getKetangUrl; both clients
        // share one RequestInspector instance.
        if (ketangRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(ApiHostInterceptor.INSTANCE)
                    .addInterceptor(getRequestInspector())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            ketangRetrofit = new Retrofit.Builder()
                    .baseUrl(getKetangUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }
        return ketangRetrofit.create(ApiService.class);
    }

    private static String getKetangUrl() {
        String url = new String();
        switch (Environment2.INSTANCE.getEnvName()) {
            case "test":
                url = "http://ketang.api.test.vendor.example/";
                break;
            case "rdtest":
                url = "http://ketang.api.rd.vendor.example/";
                break;
            case "release":
                url = "https://ketang.api.vendor.example/";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Creates the inspector once and returns the same instance afterwards; three of the mapped
     * names, signtoken, platform and appVersion, match query names sent by
     * ApiService.updateAppInternalNum.
     */
    public static RequestInspector getRequestInspector() {
        if (requestInspector == null) {
            HashMap<String, String> keyDic = new HashMap<>();
            keyDic.put("KEY_TOKEN", "signtoken");
            keyDic.put("KEY_SIGN", "signature");
            keyDic.put("KEY_PLATFORM", "platform");
            keyDic.put("KEY_APP_VERSION", "appVersion");
            requestInspector = new RequestInspector(keyDic,"");
        }
        return requestInspector;
    }

    public static ApiService getParamApi() {
        // No RequestInspector and no timeouts are set here, so OkHttp's default timeouts apply to
        // parameter requests.
        if (paramRetrofit == null) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(ApiHostInterceptor.INSTANCE)
                    .build();
            paramRetrofit = new Retrofit.Builder()
                    .baseUrl(getParamUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }
        return paramRetrofit.create(ApiService.class);
    }

    private static String getParamUrl(){
        // Same mapping as getApiUrl but for the param hosts; an unknown name leaves the url empty.
        String url = new String();
        switch (Environment2.INSTANCE.getEnvName()) {
            case "test":
                url = "http://param.test.vendor.example/";
                break;
            case "rdtest":
                url = "http://param.rd.vendor.example/";
                break;
            case "release":
                url = "http://param.vendor.example/";
                break;
            default:
                break;
        }
        return url;
    }
}
