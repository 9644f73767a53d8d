package com.evdanix.tool_core.utils;

import android.net.Uri;

public class UriUtils {

    /**
     * The Uri of an image path or address (relative paths on the image host).
     */
    public static Uri parse(String url) {
        return Uri.parse(ImageUrlUtils.getFullUrl(url));
    }
}
