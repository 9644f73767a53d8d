/*
 * Holds a single static step value that setTongjiStep overwrites for all instances.
 */
package com.evdanix.video.ijk;

/**
 * 横屏播放器的统计步骤
 */
public class LandIjkVideoView {
    private static int tongjiStep;

    public static void setTongjiStep(int step) {
        tongjiStep = step;
    }
}
