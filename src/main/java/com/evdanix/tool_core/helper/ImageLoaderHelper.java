package com.evdanix.tool_core.helper;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * An image address or an app resource into a Fresco view.
 */
public class ImageLoaderHelper {

    public static void loadImage(SimpleDraweeView view, String url) {
        ImageHelper.loadImage(view, url);
    }

    public static void loadImage(SimpleDraweeView view, int resId) {
        ImageHelper.loadImage(view, resId);
    }
}
