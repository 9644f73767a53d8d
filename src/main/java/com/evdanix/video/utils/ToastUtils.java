/*
 * Toasts for the video module. show and showToast are the same.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 视频模块的提示
 */
public class ToastUtils {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showGravityToast(Context context, String text, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, text, duration);
        // The offsets are in pixels, measured from the edge that gravity picks.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
