/*
 * Sizes the player to the screen width with height scaled by h/w; width 1080 at w 16, h 9 gives
 * 607. w must not be 0.
 */
package com.evdanix.video.videoplay;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 竖屏播放器的尺寸：屏宽，按宽高比算高
 */
public class VideoSizeUtils {

    public static ViewGroup.LayoutParams getVideoViewSize(Activity activity, int w, int h) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        return new ViewGroup.LayoutParams(width, width * h / w);
    }
}
