/*
 * Static setters for SimpleDraweeView. showImage sets the resource on the view directly, while
 * showGif and loadResource both hand it to ImageHelper.loadGif and therefore behave the same.
 */
package com.evdanix.tool_core.helper;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * App resources in Fresco views; animated ones play.
 */
public class DraweeImageHelper {

    public static void showImage(SimpleDraweeView view, int resId) {
        view.setActualImageResource(resId);
    }

    public static void showGif(SimpleDraweeView view, int resId) {
        ImageHelper.loadGif(view, resId);
    }

    public static void loadResource(SimpleDraweeView view, int resId) {
        ImageHelper.loadGif(view, resId);
    }
}
