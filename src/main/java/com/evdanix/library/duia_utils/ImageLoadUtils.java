/*
 * Sets up a drawee view's hierarchy and then its controller, in that order, so a single call fully
 * styles and loads the image. Optional arguments are switched off by null drawables, a zero radius
 * or border, and a zero width or height.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads an image into a SimpleDraweeView through Fresco: decoded at the requested size when one is
 * given, with optional placeholder and failure drawables, a circle or rounded corners, and a border.
 */
public class ImageLoadUtils {

    public static Uri toUri(String url) {
        return Uri.parse(url);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                                 Drawable placeholder, Drawable failure, boolean isCircle, int radius,
                                 int borderWidth, int borderColor) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // A null drawable leaves whatever placeholder or failure image the hierarchy already has,
        // so earlier settings carry over.
        if (placeholder != null) {
            hierarchy.setPlaceholderImage(placeholder);
        }
        if (failure != null) {
            hierarchy.setFailureImage(failure);
        }
        // A circle wins over a radius. With neither, null rounding params are set, which clears
        // any rounding left on this view by an earlier call.
        RoundingParams roundingParams = null;
        if (isCircle) {
            roundingParams = RoundingParams.asCircle();
        } else if (radius > 0) {
            roundingParams = RoundingParams.fromCornersRadius(radius);
        }
        // A border needs rounding params, so without a circle or a radius borderWidth and
        // borderColor are ignored.
        if (roundingParams != null && borderWidth > 0) {
            roundingParams.setBorder(borderColor, borderWidth);
        }
        hierarchy.setRoundingParams(roundingParams);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Both sides must be positive: for example 200 by 0 gives no resize, and the image decodes
        // at its full size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        // Handing Fresco the view's current controller lets it reuse that controller for the new
        // request instead of building one from scratch.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(view.getController())
                .build());
    }
}
