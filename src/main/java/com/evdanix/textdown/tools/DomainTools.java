package com.evdanix.textdown.tools;

import okhttp3.HttpUrl;

/**
 * @DESC 由下载地址得到 Retrofit 需要的 baseUrl
 */
public class DomainTools {

    /**
     * "https://host:8080/a/b.pdf?x=1" gives "https://host:8080/". A url OkHttp cannot parse is
     * returned as it is.
     */
    public static String getBaseUrl(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        return httpUrl.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
    }
}
