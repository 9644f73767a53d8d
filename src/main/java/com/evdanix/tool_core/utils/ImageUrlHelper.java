/*
 * Returns ImageUrlUtils.getImageUrl of the address, encoded for the image host.
 */
package com.evdanix.tool_core.utils;

public class ImageUrlHelper {

    public static String getImageUrl(String url) {
        return ImageUrlUtils.getImageUrl(url);
    }
}
