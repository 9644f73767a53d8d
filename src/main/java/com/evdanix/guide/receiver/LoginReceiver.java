package com.evdanix.guide.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evdanix.guide.visibility.ShowConfig;
import com.evdanix.guide.visibility.ShowCount;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the guide about the login module: a login ends the guide (ShowCount 1), a logout lets the
 * guide ask for the login again when it comes back to the front.
 */
public class LoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ((context.getPackageName() + ".loginSuccess").equals(intent.getAction())) {
            EventBus.getDefault().post(new ShowCount(1));
        } else if ("duia.login.outside.logout.success".equals(intent.getAction())) {
            EventBus.getDefault().post(new ShowConfig(ShowConfig.ShowMode.ALLOW_SHOW));
        }
    }
}
