/*
 * Keeps one process-wide flag for whether background playback is on: start sets it, stop and init
 * clear it, and isRunning reads it back.
 */
package com.evdanix.video.ijk;

/**
 * 后台播放：页面进入后台且继续播放时 start，回到前台或关闭时 stop
 */
public class VideoPlayerService {
    private static boolean running;

    public static void init() {
        running = false;
    }

    public static void start(int id) {
        running = true;
    }

    public static void stop(int id) {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }
}
