/*
 * An eager singleton holds when playback started; setStartPlayTime stamps the current wall-clock
 * time in milliseconds.
 */
package duia.living.sdk.core.widget.stk;

/**
 * 直播卡顿统计：记录开始播放（登录 CC）的时间
 */
public class STKCoreHelper {
    private static final STKCoreHelper instance = new STKCoreHelper();

    /**
     * Zero until setStartPlayTime runs.
     */
    public long startPlayTime;

    public static STKCoreHelper getInstance() {
        return instance;
    }

    public void setStartPlayTime() {
        startPlayTime = System.currentTimeMillis();
    }
}
