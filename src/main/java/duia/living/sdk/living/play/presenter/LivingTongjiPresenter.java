/*
 * Counts seconds of live viewing with a main-looper runnable that reschedules itself every second.
 * It logs entering and leaving the room with the live id from LVDataTransfer. seeLivingTimer
 * starts the count, and onDestroy stops it.
 */
package duia.living.sdk.living.play.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

/**
 * 直播观看统计：计时观看秒数，记录进入与结束观看
 */
public class LivingTongjiPresenter {
    private static final String TAG = "LivingTongjiPresenter";
    private final Handler handler = new Handler(Looper.getMainLooper());
    public int seenSeconds;
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            seenSeconds++;
            handler.postDelayed(this, 1000);
        }
    };

    public void seeLivingTimer() {
        // Removing the pending tick first keeps repeated calls from running two timers, which
        // would count twice as fast.
        handler.removeCallbacks(timer);
        handler.postDelayed(timer, 1000);
    }

    public void commingLivingRequestVideo() {
        Log.d(TAG, "enter live " + LVDataTransfer.getInstance().getLvData().liveId);
    }

    public void dofinishRequestViedo() {
        Log.d(TAG, "leave live " + LVDataTransfer.getInstance().getLvData().liveId + " after " + seenSeconds + "s");
    }

    public void onDestroy() {
        handler.removeCallbacks(timer);
    }
}
