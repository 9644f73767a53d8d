/*
 * Two process-wide static flags. Both start at 0 until they are set.
 */
package vendor.audio.setting.net;

/**
 * 音频缓存的移动网络设置：mobileNetAllowed 1 已开启；mobileNetConfirmed 1 已同意，2 已拒绝
 */
public class DownSettings {
    public static int mobileNetAllowed;
    public static int mobileNetConfirmed;
}
