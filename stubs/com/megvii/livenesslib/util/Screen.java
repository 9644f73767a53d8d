// Stand-in for the Megvii liveness library's screen-size helper.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class Screen {
    public static int mWidth;
    public static int mHeight;

    public Screen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
    }
}
