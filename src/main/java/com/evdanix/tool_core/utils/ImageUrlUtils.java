package com.evdanix.tool_core.utils;

import com.evdanix.tool_core.helper.ServerUrls;

/**
 * Full addresses of images: a relative path goes on the image (tu) host of the environment,
 * a full address is kept; both come back encoded (see ServerUrls.encodeTuUrl).
 */
public class ImageUrlUtils {

    public static String getImageUrl(String url) {
        return ServerUrls.encodeTuUrl(url);
    }

    public static String getFullUrl(String url) {
        return ServerUrls.encodeTuUrl(url);
    }

    public static String toImageUrl(String url) {
        return ServerUrls.encodeTuUrl(url);
    }

    public static String formatUrl(String url) {
        return ServerUrls.encodeTuUrl(url);
    }

    /**
     * The picture shown with a share.
     */
    public static String getShareImageUrl(String url) {
        return ServerUrls.encodeTuUrl(url);
    }
}
