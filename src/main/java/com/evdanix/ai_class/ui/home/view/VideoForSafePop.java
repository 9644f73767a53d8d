/*
 * Shows a VideoView in a popup that is full-width and as tall as its content. The address is
 * parsed and set once at construction, and play and pause only pass through to the view.
 */
package com.evdanix.ai_class.ui.home.view;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.VideoView;

/**
 * The insurance explainer video, played in a layer under the title bar.
 */
public class VideoForSafePop extends PopupWindow {
    private final VideoView videoView;

    public VideoForSafePop(Context context, String url) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoView = new VideoView(context);
        videoView.setVideoURI(Uri.parse(url));
        setContentView(videoView);
        setOutsideTouchable(false);
    }

    public void play() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }
}
