/*
 * Both methods pass the address to ImageUrlUtils, which encodes it through ServerUrls.encodeTuUrl.
 */
package com.evdanix.tool_core.utils;

/**
 * Full image addresses (see ImageUrlUtils).
 */
public class UrlUtils {

    public static String getImageUrl(String url) {
        return ImageUrlUtils.getImageUrl(url);
    }

    public static String getFullImageUrl(String url) {
        return ImageUrlUtils.getFullUrl(url);
    }
}
