package com.evdanix.notice.api;

import android.graphics.Bitmap;

import com.evdanix.notice.model.JpushMessageEntity;

/**
 * Told when a push message's image is ready: a GIF written to a local file, or any other image as a
 * bitmap.
 */
public interface MessageLoadCallback {
    void onGifLoaded(JpushMessageEntity entity, String path);

    void onBitmapLoaded(JpushMessageEntity entity, Bitmap bitmap);
}
