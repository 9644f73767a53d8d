package com.example.welcome_banner;

import android.content.Context;

/**
 * Height of the system status bar, for laying views out under a transparent one.
 */
public class StatusBarHelper {

    public int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
