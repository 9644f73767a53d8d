/*
 * Counts replay seconds with a main-looper runnable that reschedules itself each second, but only
 * while the given player reports it is playing. onDestroy stops the timer and logs the total. With
 * a null player the count stays at zero while the timer keeps ticking.
 */
package duia.living.sdk.living.play.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

/**
 * 回放观看统计：播放中计时观看秒数，记录进入观看
 */
public class RecordTongjiPresenter {
    private static final String TAG = "RecordTongjiPresenter";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DWReplayPlayer player;
    public int seenSeconds;
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                seenSeconds++;
            }
            handler.postDelayed(this, 1000);
        }
    };

    public RecordTongjiPresenter(DWReplayPlayer player) {
        this.player = player;
    }

    public void seeLivingTimer() {
        // Cancels any pending tick first, so a second call does not start a parallel timer.
        handler.removeCallbacks(timer);
        handler.postDelayed(timer, 1000);
    }

    public void commingRecordRequestVideo() {
        Log.d(TAG, "enter replay " + LVDataTransfer.getInstance().getLvData().liveId);
    }

    public void onDestroy() {
        handler.removeCallbacks(timer);
        Log.d(TAG, "leave replay after " + seenSeconds + "s");
    }
}
