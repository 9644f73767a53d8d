package com.evdanix.notice.api;

import android.view.View;

import com.evdanix.notice.model.JpushMessageEntity;

/**
 * Told when the image of a push message pop-up is tapped.
 */
public interface MessageClickListener {
    void onMessageClick(View view, JpushMessageEntity entity);
}
