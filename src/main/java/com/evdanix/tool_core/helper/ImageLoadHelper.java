package com.evdanix.tool_core.helper;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An image address or an app resource into a Fresco view.
 */
public class ImageLoadHelper {

    public static void load(SimpleDraweeView view, String url) {
        ImageHelper.loadImage(view, url);
    }

    public static void load(SimpleDraweeView view, int resId) {
        ImageHelper.loadGif(view, resId);
    }
}
