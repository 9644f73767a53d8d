// Stand-in for the ijkplayer engine (tv.danmaku.ijk.media.player.IjkMediaPlayer): no decoding. A
// data source is "prepared" at once; playback is a clock (SystemClock.uptimeMillis) that start/pause
// stop and seekTo moves; completion fires when the clock reaches the duration. The duration is the
// "duration" query parameter of the source in seconds (the stand-in server's video urls carry it),
// else 10 minutes. The native library calls do nothing.
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer {
    /**
     * Unlike ijkplayer, whose IjkMediaPlayer implements IMediaPlayer and takes IMediaPlayer's
     * listener types, this stub declares its own listener interfaces on IjkMediaPlayer.
     */
    public interface OnPreparedListener {
        void onPrepared(IjkMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(IjkMediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(IjkMediaPlayer mp, int what, int extra);
    }

    public static final java.util.List<String> sources = new java.util.ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private long duration;
    private long position;
    private long startedAt = -1;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            position = duration;
            startedAt = -1;
            if (onCompletion != null) {
                onCompletion.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setDataSource(String path) {
        dataSource = path;
        sources.add(path);
        String d = path == null ? null : Uri.parse(path).getQueryParameter("duration");
        duration = (d == null ? 600 : Long.parseLong(d)) * 1000;
        position = 0;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dataSource == null || dataSource.isEmpty()) {
                    if (onError != null) {
                        onError.onError(IjkMediaPlayer.this, 1, 0);
                    }
                } else if (onPrepared != null) {
                    onPrepared.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(complete, Math.max(0, duration - position));
        }
    }

    public void pause() {
        position = getCurrentPosition();
        startedAt = -1;
        handler.removeCallbacks(complete);
    }

    /**
     * The jump is immediate and no seek-complete event follows, unlike ijkplayer, where seeking
     * runs asynchronously and ends with OnSeekCompleteListener.
     */
    public void seekTo(long msec) {
        boolean playing = isPlaying();
        pause();
        position = Math.max(0, Math.min(msec, duration));
        if (playing) {
            start();
        }
    }

    public long getCurrentPosition() {
        return startedAt < 0 ? position : Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return startedAt >= 0;
    }

    public void stop() {
        pause();
    }

    public void reset() {
        pause();
        dataSource = null;
        position = 0;
    }

    /**
     * This only resets, so the player stays usable; ijkplayer's release frees the native player
     * for good.
     */
    public void release() {
        reset();
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }
}
