/*
 * Wraps one Zego media player in a process-wide singleton. It feeds the player's decoded video
 * frames into an external capture device and passes player events on to a MediaCallback. The
 * constructor registers a capture factory that always returns the same ExternalCaptureDevice, so
 * the frames pushed by the video callback reach that device. start() creates and initialises the
 * player only when none exists, then sets the view and starts the path. While no player exists,
 * the control methods do nothing and the getters return -1. release() tears the player down,
 * clears the singleton and unregisters the factory, so a later getInstance() builds a fresh
 * manager.
 */
package com.bokecc.stream.zego.helper;

import android.graphics.Bitmap;
import android.view.View;

import com.bokecc.common.player.MediaCallback;
import com.zego.zegoavkit2.IZegoMediaPlayerVideoPlayWithIndexCallback;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoavkit2.ZegoVideoDataFormat;

public class PlayerManager {
    /**
     * Null until the first start() and again after destroyPlayer(); every control method checks it
     * before use.
     */
    private ZegoMediaPlayer mediaPlayer;
    private ExternalCaptureFactory captureFactory;
    /**
     * Receives each video frame from the player callback; the constructor hands this same object
     * to the capture factory.
     */
    private ExternalCaptureDevice frameSink;
    /**
     * Cleared by release(), so the next getInstance() constructs a new manager and registers a new
     * factory.
     */
    private static PlayerManager instance;
    /**
     * Replaced on each start(); the event handlers read it on every event, so events go to the
     * callback passed most recently.
     */
    private MediaCallback listener;
    /**
     * One-shot: set by start() and set back to null once the first video frame has reported its
     * size.
     */
    private VideoSizeListener sizeListener;

    private PlayerManager() {
        frameSink = new ExternalCaptureDevice();
        captureFactory = new ExternalCaptureFactory(frameSink);
        // Registering the factory here puts the capture device in place before start() can create
        // a player.
        ZegoExternalVideoCapture.setVideoCaptureFactory(captureFactory, 1);
    }

    public static PlayerManager getInstance() {
        // The class lock makes two simultaneous first calls construct a single manager.
        synchronized (PlayerManager.class) {
            if (instance == null) {
                instance = new PlayerManager();
            }
        }
        return instance;
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops and uninitialises the player before the factory is unregistered.
     */
    public void release() {
        destroyPlayer();
        instance = null;
        ZegoExternalVideoCapture.setVideoCaptureFactory(null, 1);
    }

    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Both callbacks are detached before uninit, so no further events or frames reach this
     * manager. Nulling the field lets the next start() build a new player.
     */
    public void destroyPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setEventWithIndexCallback(null);
            mediaPlayer.setVideoPlayWithIndexCallback(null, 0);
            mediaPlayer.uninit();
            mediaPlayer = null;
        }
    }

    /**
     * Returns -1 when no player exists, for example before start() or after destroyPlayer().
     */
    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentDuration();
        }
        return -1;
    }

    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    public void seekTo(long timeStamp) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(timeStamp);
        }
    }

    public void setVolume(int volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume);
        }
    }

    /**
     * Every call replaces the callback and the size listener, but the player and its callbacks are
     * created only when none exists. A second start() therefore reuses the player with a new view
     * and path. Because sizeListener is set again, the next frame reports its size once more.
     */
    public void start(View view, final String path, boolean isRepeat, final MediaCallback callback, VideoSizeListener sizeListener) {
        listener = callback;
        this.sizeListener = sizeListener;
        if (mediaPlayer == null) {
            mediaPlayer = new ZegoMediaPlayer();
            mediaPlayer.init(1, 0);
            mediaPlayer.setEventWithIndexCallback(eventCallback);
            mediaPlayer.setVideoPlayWithIndexCallback(new IZegoMediaPlayerVideoPlayWithIndexCallback() {
                @Override
                public void onPlayVideoData(byte[] data, int size, ZegoVideoDataFormat format, int index) {
                    if (frameSink != null) {
                        frameSink.onVideoFrame(data, size, format);
                    }

                    // the size is reported only once, for the first frame
                    if (PlayerManager.this.sizeListener != null) {
                        // For example, a first frame of 1280x720 calls onSizeChanged(1280, 720)
                        // and onVideoSizeChanged(1280, 720). Later frames see a null sizeListener
                        // and skip both calls.
                        PlayerManager.this.sizeListener.onSizeChanged(format.width, format.height);
                        PlayerManager.this.sizeListener = null;
                        // Reading the field into a local makes the null check and the call use the
                        // same reference.
                        MediaCallback current = listener;
                        if (current != null) {
                            current.onVideoSizeChanged(format.width, format.height);
                        }
                    }
                }
            }, 5);
        }
        // Runs on every call, so a new view takes effect even when the player is reused.
        mediaPlayer.setView(view);
        mediaPlayer.start(path, isRepeat);
    }

    /**
     * Each handler forwards to the current listener and drops the event when the listener is null.
     */
    private IZegoMediaPlayerWithIndexCallback eventCallback = new IZegoMediaPlayerWithIndexCallback() {
        @Override
        public void onAudioBegin(int index) {

        }

        @Override
        public void onBufferBegin(int index) {
            if (listener != null) {
                listener.onBufferBegin();
            }
        }

        @Override
        public void onBufferEnd(int index) {
            if (listener != null) {
                listener.onBufferEnd();
            }
        }

        @Override
        public void onLoadComplete(int index) {
            if (listener != null) {
                listener.onLoadComplete();
            }
        }

        @Override
        public void onPlayEnd(int index) {
            if (listener != null) {
                listener.onPlayEnd();
            }
        }

        @Override
        public void onPlayError(int index, int error) {
            if (listener != null) {
                // Passes the player index to onPlayError; the error code is not forwarded.
                listener.onPlayError(index);
            }
        }

        @Override
        public void onPlayPause(int index) {
            if (listener != null) {
                listener.onPlayPause();
            }
        }

        @Override
        public void onPlayResume(int index) {
            if (listener != null) {
                listener.onPlayResume();
            }
        }

        @Override
        public void onPlayStart(int index) {
            if (listener != null) {
                listener.onPlayStart();
            }
        }

        @Override
        public void onPlayStop(int index) {
            if (listener != null) {
                listener.onPlayStop();
            }
        }

        @Override
        public void onProcessInterval(long timeStamp, int index) {
            if (listener != null) {
                listener.onProcessInterval(timeStamp);
            }
        }

        @Override
        public void onReadEOF(int index) {

        }

        @Override
        public void onSeekComplete(int index, long toTimestamp, int error) {
            if (listener != null) {
                // Forwards the index and the target timestamp; the seek error value is not passed
                // on.
                listener.onSeekComplete(index, toTimestamp);
            }
        }

        @Override
        public void onSnapshot(Bitmap bitmap, int index) {

        }

        @Override
        public void onVideoBegin(int index) {

        }
    };

    /**
     * Receives the width and height of the first video frame after each start().
     */
    public interface VideoSizeListener {
        void onSizeChanged(int width, int height);
    }
}
