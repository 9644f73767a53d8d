/*
 * Stores a video environment number through SpUtils under the key "video_env", using the
 * constructor's context.
 */
package com.evdanix.video.utils;

import android.content.Context;

public class VideoEnvStore {

    private Context context;

    public VideoEnvStore(Context context) {
        this.context = context;
    }

    public void setVideoEnv(int env){
        SpUtils.putInt(context,"video_env",env);
    }
}
