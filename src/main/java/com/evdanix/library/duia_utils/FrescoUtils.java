/*
 * Passes a uri straight to a Fresco drawee view; the context argument is not used.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Small Fresco shortcuts.
 */
public class FrescoUtils {

    public static void setImageUri(Context context, SimpleDraweeView view, Uri uri) {
        view.setImageURI(uri);
    }
}
