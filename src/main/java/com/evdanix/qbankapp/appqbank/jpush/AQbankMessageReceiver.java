/*
 * Subclasses the JPush SDK's message receiver and keeps its default handling. All twelve overrides
 * call the matching super method. Command results, connection changes, custom messages,
 * notification arrival, dismissal and opening, registration and notification button clicks are
 * logged under tag "jpush" before delegating. The alias, tag, tag-check and mobile-number results
 * are delegated without logging. No state is kept, so behaviour matches the base class apart from
 * the log output.
 */
package com.evdanix.qbankapp.appqbank.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.tencent.mars.xlog.Log;

public class AQbankMessageReceiver extends JPushMessageReceiver
{
    /**
     * Delegates only; alias results are not inspected here.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage)
    {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage)
    {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage)
    {
        // Logging comes before super, so the message is recorded even if the base handling fails.
        Log.i("jpush", "[onCommandResult] " + cmdMessage);
        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected)
    {
        Log.i("jpush", "[onConnected] " + isConnected);
        super.onConnected(context, isConnected);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage)
    {
        Log.i("jpush", "[onMessage] " + customMessage);
        super.onMessage(context, customMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage)
    {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * Logged at error level, unlike the other callbacks, so it also shows up in error-filtered
     * logs.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent)
    {
        Log.e("jpush", "[onMultiActionClicked] 用户点击了通知栏按钮");
        super.onMultiActionClicked(context, intent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage)
    {
        Log.i("jpush", "[onNotifyMessageArrived] " + notificationMessage);
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage)
    {
        Log.i("jpush", "[onNotifyMessageDismiss] " + notificationMessage);
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    /**
     * Opening is left to the base class; this override only records the message.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage)
    {
        Log.i("jpush", "[onNotifyMessageOpened] " + notificationMessage);
        super.onNotifyMessageOpened(context, notificationMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId)
    {
        // The registration id is written to the log in full each time the SDK reports it.
        Log.i("jpush", "[onRegister] " + registrationId);
        super.onRegister(context, registrationId);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage)
    {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
