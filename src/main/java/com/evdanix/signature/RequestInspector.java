/*
 * An OkHttp interceptor that gathers the query and form parameters into a TreeMap, fills in
 * missing platform, version and token values, and signs the sorted set. Everything it adds,
 * signature included, goes into the body when the body is a FormBody, and into the query string
 * for every other request, including non-form POSTs.
 */
package com.evdanix.signature;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request: adds platform (1), appVersion and the sign token, then a signature, the MD5
 * of all parameters sorted by key as "k=v&k=v" followed by the secret. GET parameters go in the
 * query, a form POST gets them as fields. keyDic names the parameters (KEY_TOKEN, KEY_SIGN,
 * KEY_PLATFORM, KEY_APP_VERSION).
 */
public class RequestInspector implements Interceptor {
    private final Map<String, String> keyDic;
    private final String secret;

    public RequestInspector() {
        this(null, "");
    }

    public RequestInspector(Map<String, String> keyDic, String secret) {
        // A null map or secret becomes an empty one, so key() falls back to the default names and
        // signing still runs.
        this.keyDic = keyDic != null ? keyDic : new HashMap<String, String>();
        this.secret = secret == null ? "" : secret;
    }

    private String key(String name, String def) {
        String k = keyDic.get(name);
        // Missing or empty entries fall back to the default; with an empty map, key("KEY_SIGN",
        // "signature") gives signature.
        return TextUtils.isEmpty(k) ? def : k;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        TreeMap<String, String> params = new TreeMap<>();
        HttpUrl url = request.url();
        for (String name : url.queryParameterNames()) {
            // A query parameter with no value is signed as an empty string; for a repeated name
            // queryParameter gives the first value, which is the only one signed.
            params.put(name, url.queryParameter(name) == null ? "" : url.queryParameter(name));
        }
        boolean form = request.body() instanceof FormBody;
        if (form) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                // A form field overwrites a query parameter of the same name in the signed set.
                params.put(body.name(i), body.value(i));
            }
        }
        Map<String, String> added = new TreeMap<>();
        String platformKey = key("KEY_PLATFORM", "platform");
        String versionKey = key("KEY_APP_VERSION", "appVersion");
        String tokenKey = key("KEY_TOKEN", "signtoken");
        // Values the caller already set are kept and only missing ones are added; an empty token
        // adds nothing.
        if (!params.containsKey(platformKey)) added.put(platformKey, "1");
        if (!params.containsKey(versionKey)) added.put(versionKey, AppUtils.getAppVersionName());
        if (!params.containsKey(tokenKey) && !TextUtils.isEmpty(SignatureUtils.getToken())) {
            added.put(tokenKey, SignatureUtils.getToken());
        }
        params.putAll(added);
        StringBuilder sb = new StringBuilder();
        // The TreeMap iterates in key order, so parameters {b=1, a=2} give a=2&b=1, and the secret
        // is then appended with no separator.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append("&");
            // Values are signed in decoded form, not URL-encoded.
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        // The signature goes into added only after the string is built, so it is sent but is not
        // part of what it signs.
        added.put(key("KEY_SIGN", "signature"), MD5.GetMD5Code(sb.append(secret).toString()));

        Request.Builder builder = request.newBuilder();
        if (form) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder fb = new FormBody.Builder();
            for (int i = 0; i < body.size(); i++) {
                // Existing fields are copied in their encoded form so they are not encoded twice;
                // the added ones go through add, which encodes them.
                fb.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            for (Map.Entry<String, String> e : added.entrySet()) {
                fb.add(e.getKey(), e.getValue());
            }
            builder.method(request.method(), fb.build());
        } else {
            HttpUrl.Builder ub = url.newBuilder();
            for (Map.Entry<String, String> e : added.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(ub.build());
        }
        return chain.proceed(builder.build());
    }
}
