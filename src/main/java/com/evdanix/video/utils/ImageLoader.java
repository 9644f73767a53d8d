/*
 * Points Fresco SimpleDraweeView instances at images. A null address becomes an empty Uri rather
 * than an exception.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用 Fresco 给 SimpleDraweeView 加载图片
 */
public class ImageLoader {

    public static Uri toUri(String url) {
        return Uri.parse(url == null ? "" : url);
    }

    public static void load(Context context, SimpleDraweeView view, String url) {
        view.setImageURI(toUri(url));
    }

    public static void loadImage(Context context, SimpleDraweeView view, String url) {
        view.setImageURI(toUri(url));
    }

    /** 带占位图与失败图加载；其余参数(尺寸、圆角)按 Fresco 默认 */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height, Drawable placeholder, Drawable failure,
                                 boolean circle, int radius, int borderWidth, int borderColor) {
        // Placeholder and failure images are set on the hierarchy before the Uri, so they apply to
        // this load.
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(failure);
        view.setImageURI(uri);
    }
}
