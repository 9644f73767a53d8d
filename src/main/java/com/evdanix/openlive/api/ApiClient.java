/*
 * Builds one shared Retrofit client and LiveApiService on first use and keeps both in static
 * fields for later calls. The base URL is chosen from the environment string, and the OkHttp
 * client adds the request inspector, the SSLUtils socket factory and the host interceptor. If
 * building throws, the error is printed and the method returns whatever liveApi then holds.
 */
package com.evdanix.openlive.api;

import android.app.Application;
import android.content.Context;

import com.evdanix.openlive.util.LiveUtils;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.SSLUtils;
import com.evdanix.tool_core.net.ApiHostInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
  public static Retrofit retrofit = null;
  public static LiveApiService liveApi = null;

  public static LiveApiService getLiveApi(Context context) {
    // The two fields are rebuilt whenever either is null, so a call that failed is tried again on
    // the next call.
    if (retrofit == null || liveApi == null) {
      try {
        // SSLUtils is set up with the application before its socket factory and trust manager are
        // read below.
        SSLUtils.initSSL((Application) context.getApplicationContext());

        String baseUrl = resolveBaseUrl(context);

        Gson gson = new GsonBuilder().create();

        // OkHttp runs application interceptors in the order they are added, so RequestInspector
        // sees each request before ApiHostInterceptor.
        OkHttpClient client =
            new OkHttpClient.Builder().addInterceptor(new RequestInspector())
                .sslSocketFactory(SSLUtils.getsSLSocketFactory(100), SSLUtils.getTrustManager(100))
                .addInterceptor(ApiHostInterceptor.INSTANCE)
                .build();

        //创建 Retrofit
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

        liveApi = retrofit.create(LiveApiService.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return liveApi;
  }

  /**
   * Maps the environment string to a host: "test" and "rdtest" give plain-http test hosts, while
   * "release" or any other value keeps the https default.
   */
  private static String resolveBaseUrl(Context context) {
    String env = LiveUtils.getEnvironment();
    String url = "https://api.example";
    if ("test".equals(env)) {
      url = "http://test.api.example";
    } else if ("rdtest".equals(env)) {
      url = "http://rd.api.example";
    } else if ("release".equals(env)) {
      //正式
      url = "https://api.example";
    }

    return url;
  }

}
