/*
 * Reports the screen width in pixels, read from the application context's window manager.
 */
package com.evdanix.mock.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.evdanix.tool_core.helper.ApplicationsHelper;

public class ScreenUtils2 {

    public static int getScreenWidth(){
        WindowManager windowManager = (WindowManager)ApplicationsHelper.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, the width comes from the resources' display metrics.
        if(windowManager == null) {
            return ApplicationsHelper.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        // On API 17 and later, getRealSize gives the full display size, including system bars.
        // Older versions use getSize.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

}
