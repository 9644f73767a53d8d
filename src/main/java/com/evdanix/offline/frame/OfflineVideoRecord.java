/*
 * Mutable holder for three saved playback values: last position, total length and the maximum
 * progress reached. The constructor sets all three without validation, and the code fixes no unit
 * or range for them.
 */
package com.evdanix.offline.frame;

public class OfflineVideoRecord {
    //上次观看视频保存的视频位置
    private int lastProgress;
    //视频总时长和显示的结果
    private int lastVideoLength;
    private int lastMaxProgress;

    public OfflineVideoRecord(int lastProgress, int lastVideoLength, int lastMaxProgress) {
        this.lastProgress = lastProgress;
        this.lastVideoLength = lastVideoLength;
        this.lastMaxProgress = lastMaxProgress;
    }

    public int getLastMaxProgress() {
        return lastMaxProgress;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public int getLastVideoLength() {
        return lastVideoLength;
    }

    public void setLastMaxProgress(int lastMaxProgress) {
        this.lastMaxProgress = lastMaxProgress;
    }

    public void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }

    public void setLastVideoLength(int lastVideoLength) {
        this.lastVideoLength = lastVideoLength;
    }
}
