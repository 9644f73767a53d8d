package com.evdanix.tool_core.helper;

import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads images into Fresco views: network addresses, and app resources (animated ones play).
 */
public class ImageHelper {

    public static void loadImage(SimpleDraweeView view, String url) {
        view.setImageURI(url == null ? null : Uri.parse(url));
    }

    /**
     * The network image, with defaultRes shown while it loads and when it fails.
     */
    public static void loadImage(SimpleDraweeView view, String url, int defaultRes) {
        view.getHierarchy().setPlaceholderImage(defaultRes);
        view.getHierarchy().setFailureImage(defaultRes);
        loadImage(view, url);
    }

    public static void loadImage(SimpleDraweeView view, int resId) {
        view.setActualImageResource(resId);
    }

    public static void loadInto(SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }

    /**
     * An app resource, played when it is animated (GIF, WebP).
     */
    public static void loadGif(SimpleDraweeView view, int resId) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(resId))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }

    public static void setImageRes(SimpleDraweeView view, int resId) {
        loadGif(view, resId);
    }

    public static void loadDrawable(SimpleDraweeView view, int resId) {
        loadGif(view, resId);
    }
}
