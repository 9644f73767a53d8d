package com.evdanix.guide.util;

import com.evdanix.tool_core.utils.ImageUrlUtils;

/**
 * Full address of a picture the guide's server names by path.
 */
public class UrlUtils {
    public static String buildUrl(String path) {
        return ImageUrlUtils.getImageUrl(path);
    }
}
