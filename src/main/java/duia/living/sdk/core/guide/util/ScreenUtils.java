/*
 * Reads screen sizes in pixels from the given context's resources.
 */
package duia.living.sdk.core.guide.util;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. If it is absent, the id is
        // 0 and the height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
