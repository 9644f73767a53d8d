package com.evdanix.tool_core.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app's API hosts elsewhere: while the system property
 * "qbank.server" holds a base URL (the stand-in server on this machine), every request of a client
 * built with this interceptor goes to that host instead, with its path and query kept.
 */
public class ApiHostInterceptor implements Interceptor {
  public static final ApiHostInterceptor INSTANCE = new ApiHostInterceptor();

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    String server = System.getProperty("qbank.server");
    HttpUrl target = server == null ? null : HttpUrl.parse(server);
    if (target == null) {
      return chain.proceed(request);
    }
    HttpUrl url = request.url().newBuilder()
        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
    return chain.proceed(request.newBuilder().url(url).build());
  }
}
