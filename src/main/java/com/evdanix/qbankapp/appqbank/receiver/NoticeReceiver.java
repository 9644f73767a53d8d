/*
 * Reacts to a broadcast carrying a "notice_id" string extra: it parses the id as a long, loads the
 * stored notice through NoticeManager, and hands that entity to
 * BannerJumpHelper.handleJpushMessage with null as the last argument.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.qbankapp.appqbank.helper.BannerJumpHelper;

public class NoticeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String notice_id = intent.getStringExtra("notice_id");
        BannerJumpHelper.handleJpushMessage(context, NoticeManager.getInstance().loadEntity(context, Long.valueOf(notice_id)), null);
    }
}
