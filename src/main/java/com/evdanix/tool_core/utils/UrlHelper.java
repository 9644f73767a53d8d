package com.evdanix.tool_core.utils;

/**
 * Full addresses of images and files on the image host (see ImageUrlUtils).
 */
public class UrlHelper {

    public static String getFullUrl(String url) {
        return ImageUrlUtils.getFullUrl(url);
    }

    public static String getFileUrl(String url) {
        return ImageUrlUtils.getFullUrl(url);
    }
}
