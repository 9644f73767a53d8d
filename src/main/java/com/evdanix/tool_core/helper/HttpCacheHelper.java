/*
 * Aliases over UrlCacheHelper. Both key methods build the same cache url from url and params, and
 * both readers look up the stored answer by that key, so a key from either builder works with
 * either reader.
 */
package com.evdanix.tool_core.helper;

import java.util.Map;

/**
 * Reads kept answers of requests by url and parameters (see UrlCacheHelper).
 */
public class HttpCacheHelper {

    public static String buildCacheKey(String url, Map<String, String> params) {
        return UrlCacheHelper.buildCacheUrl(url, params);
    }

    public static String getCacheKey(String url, Map<String, String> params) {
        return UrlCacheHelper.buildCacheUrl(url, params);
    }

    public static String getCacheData(String key) {
        return UrlCacheHelper.getCache(key);
    }

    public static String getCache(String key) {
        return UrlCacheHelper.getCache(key);
    }
}
