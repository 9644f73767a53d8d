/*
 * OkHttp interceptor that stamps two headers on each request passing through it. It uses a version
 * name read once, when the interceptor is built.
 */
package com.evdanix.guide.net;

import android.app.Application;
import android.content.pm.PackageManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's platform (1, Android) and version name to every request of the guide.
 */
public class HeaderInterceptor implements Interceptor {
    private final String appVersion;

    public HeaderInterceptor(Application application) {
        String version = "";
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package or a null versionName leaves the header as an empty string rather than
        // null.
        appVersion = version == null ? "" : version;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any earlier value with the same name instead of adding a second one.
        Request request = chain.request().newBuilder()
                .header("platform", "1")
                .header("appVersion", appVersion)
                .build();
        return chain.proceed(request);
    }
}
