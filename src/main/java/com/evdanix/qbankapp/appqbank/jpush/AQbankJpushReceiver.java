/*
 * Dispatches JPush broadcasts by their action string, and does real work only for notifications
 * that arrive and notifications the user opens. Every broadcast first copies the push extra JSON
 * into pushExtra, which both branches then parse. An arriving notification is parsed into a
 * NoticeEntity, turned into a JpushMessageEntity and stored through a greenDAO DAO with isShow
 * false. An opened notification that carries a known "type" opens a tab of the main activity.
 * Otherwise the notice is rebuilt, its stored row is marked shown, and it is routed into the app.
 * Any failure while handling an opened notification falls back to the home tab.
 */
package com.evdanix.qbankapp.appqbank.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeManager;
import com.evdanix.qbankapp.appqbank.api.QbankApiManager;
import com.evdanix.qbankapp.appqbank.helper.BannerJumpHelper;
import com.evdanix.qbankapp.appqbank.bean.JpushEntity;
import com.evdanix.qbankapp.appqbank.bean.NoticeEntity;
import com.evdanix.qbankapp.appqbank.bean.event.JpushEvent;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.helper.TopActivityManager;
import com.evdanix.tool_core.utils.CommonUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import org.greenrobot.greendao.AbstractDao;

import util.log.StackTraceFormatter;

/**
 * 自定义接收器
 */

public class AQbankJpushReceiver extends BroadcastReceiver {

    /**
     * Overwritten on every broadcast. It is "" when the bundle lacks the JPush extra key, and null
     * only when the intent has no extras at all.
     */
    public String pushExtra;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("jpush","极光推送下来消息了");
        Bundle bundle = intent.getExtras();
        // Must run before the action checks, because both notification branches read pushExtra
        // rather than the bundle.
        pushExtra = extractPushExtra(bundle);
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // 注册事件不做处理
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.i("jpush","[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.i("jpush","[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the key is absent; that 0 is turned into -1 further
            // down.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Gson gson = new Gson();
            try {
                Log.i("jpush","jpush no type!!");
                // The null check below covers Gson returning no object. Number conversions inside
                // the constructor call can throw, and the catch at the end of this branch logs
                // that.
                NoticeEntity jpushEntity = gson.fromJson(pushExtra, NoticeEntity.class);
                if (jpushEntity != null) {
                    JpushMessageEntity messageEntity = new JpushMessageEntity(
                            Long.valueOf(jpushEntity.getId())
                            , Integer.valueOf(jpushEntity.getType())
                            , 0
                            , Integer.valueOf(jpushEntity.getSku())
                            , QbankApiManager.getInstance().getUserId()
                            , jpushEntity.getTitle()
                            , jpushEntity.getContent()
                            , jpushEntity.getContent2()
                            , jpushEntity.getImage()
                            , 0
                            , 0L
                            , 0
                            , ServerTimeSync.getCurrentTimeMillis()
                            , Long.valueOf(jpushEntity.getEndTime())
                            , null
                            , 0
                            , 0
                            , false
                            , notifactionId
                            , jpushEntity.getOriginalId());
                    AbstractDao dao = NoticeManager.getInstance().getJpushMessageEntityDao2(context);
                    // A fresh notice starts unseen. The opened branch loads the row by the same id
                    // and flips this flag to true.
                    messageEntity.setIsShow(false);
                    // A missing id (0) becomes -1, the same value the opened branch passes for its
                    // rebuilt entity.
                    if (notifactionId == 0) {
                        notifactionId = -1;
                    }
                    // Set again after the adjustment, because the constructor received the
                    // unadjusted value.
                    messageEntity.setNotificationId(notifactionId);
                    // Falls back to the device clock when no create time was set.
                    if (messageEntity.getCreateTime() == 0) {
                        messageEntity.setCreateTime(System.currentTimeMillis());
                    }
                    // greenDAO insertOrReplace keys on the entity id, so a second push with the
                    // same id overwrites the earlier row instead of adding one.
                    dao.insertOrReplace(messageEntity);
                    FragmentActivity activity = TopActivityManager.getInstance().getTopActivity();
                    // The event is registered only when the main activity is on top of the stack
                    // but the app is in the background.
                    if (activity != null && activity instanceof AQbankMainActivity) {
                        if (!CommonUtils.isAppInForeground(activity)) {
                            EventBusUtils.register(new JpushEvent(messageEntity));
                        }
                    }
                }

            } catch (Exception e) {
                // The exception is logged and not rethrown, so a malformed push is dropped without
                // reaching the system.
                StringBuffer sb = StackTraceFormatter.format(e);
                Log.e(AQbankJpushReceiver.class.getSimpleName(), "ACTION_NOTIFICATION_RECEIVED exception " + sb);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.i("jpush","[MyReceiver] 用户点击打开了通知");
            // Becomes true when the extra has no "type" key, when Gson yields no JpushEntity, or
            // when the type is not one of the navigation types below.
            boolean needParseNotice = false;
            Gson gson = new Gson();
            try {
                // Any parse failure here, including a null result, leads to the catch at the end,
                // which opens the home tab.
                JSONObject jsonObject = JSON.parseObject(pushExtra);
                if (jsonObject.containsKey("type")) {
                    JpushEntity entity = gson.fromJson(pushExtra, JpushEntity.class);
                    if (entity != null) {
                        // "tiku_to_homepage" opens the home tab. "integral", "activity_overdue",
                        // "activity_sub" and "activity_redpacket" all open the integral tab. For
                        // example, {"type":"integral"} yields target "intent_integral" and never
                        // reaches the notice parsing.
                        if ("tiku_to_homepage".equals(entity.getType())) {
                            launchMainWithTarget(context, "intent_home");
                        } else if("integral".equals(entity.getType())){
                            launchMainWithTarget(context, "intent_integral");
                        }else if("activity_overdue".equals(entity.getType())){
                            launchMainWithTarget(context, "intent_integral");
                        }else if("activity_sub".equals(entity.getType())){
                            launchMainWithTarget(context, "intent_integral");
                        }else if("activity_redpacket".equals(entity.getType())){
                            launchMainWithTarget(context, "intent_integral");
                        } else {
                            needParseNotice = true;
                        }
                    } else {
                        needParseNotice = true;
                    }
                } else {
                    needParseNotice = true;
                }
                if (needParseNotice) {
                    // The same extra is parsed a second time, now as a full notice.
                    NoticeEntity jpushEntity = gson.fromJson(pushExtra, NoticeEntity.class);
                    if (jpushEntity != null) {
                        // The notification id is fixed at -1 here; only the id from getId matters,
                        // for the lookup below.
                        JpushMessageEntity messageEntity = new JpushMessageEntity(
                                Long.valueOf(jpushEntity.getId())
                                , Integer.valueOf(jpushEntity.getType())
                                , 0
                                , Integer.valueOf(jpushEntity.getSku())
                                , QbankApiManager.getInstance().getUserId()
                                , jpushEntity.getTitle()
                                , jpushEntity.getContent()
                                , jpushEntity.getContent2()
                                , jpushEntity.getImage()
                                , 0
                                , 0L
                                , 0
                                , ServerTimeSync.getCurrentTimeMillis()
                                , Long.valueOf(jpushEntity.getEndTime())
                                , null
                                , 0
                                , 0
                                , false
                                , -1
                                , jpushEntity.getOriginalId());
                        AbstractDao dao = NoticeManager.getInstance().getJpushMessageEntityDao2(context);
                        // Loaded by primary key, so a notice that the received branch never stored
                        // is not updated, though navigation still goes ahead.
                        JpushMessageEntity dbEntity = (JpushMessageEntity) dao.load(messageEntity.getId());
                        if (dbEntity != null) {
                            dbEntity.setIsShow(true);
                            dao.update(dbEntity);
                        }
                        // When TopActivityManager reports a match, BannerJumpHelper gets the first
                        // chance to route the notice, and a false result falls back to home.
                        // Otherwise the main activity is started with the notice serialized by
                        // Gson under "intent_notice".
                        if (TopActivityManager.getInstance().isMatched()) {
                            EventBusUtils.register(new JpushEvent(messageEntity));
                            if (!BannerJumpHelper.handleJpushMessage(context, messageEntity, null)) {
                                launchMainWithTarget(context, "intent_home");
                            }
                        } else {
                            launchMainWithNotice(context, "intent_notice", gson.toJson(messageEntity));
                        }
                    }
                }
            } catch (Exception e) {
                StringBuffer sb = StackTraceFormatter.format(e);
                Log.i(AQbankJpushReceiver.class.getSimpleName(), "ACTION_NOTIFICATION_OPENED JSONException " + sb);
                Log.e("jpush","打开的jpush json转换异常");
                // Every exception in this branch ends with the home tab opening, so tapping a
                // notification always leads somewhere.
                launchMainWithTarget(context, "intent_home");
                return;
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.i("jpush","[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())){
            Log.i("jpush","[MyReceiver]"+intent.getAction()+" connected state change to ");
        } else {
            Log.i("jpush","[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Scans the bundle keys and keeps the value stored under "cn.jpush.android.EXTRA". For
     * example, a bundle holding that key with {"type":"integral"} returns that string, a bundle
     * without the key returns "", and a null bundle returns null.
     */
    public String extractPushExtra(Bundle bundle) {
        String extraData = "";
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.EXTRA")) {
                    extraData = bundle.getString(key);
                    Log.i("[MyReceiver]","推送的所有数据"+key + ":" + bundle.getString(key));
                }
            }
            return extraData;
        }
        return null;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context of a receiver is not an activity.
     * CLEAR_TOP removes anything stacked above an existing main activity. The target string
     * travels under "intent_key_target".
     */
    private void launchMainWithTarget(Context context, String target) {
        Intent mainIntent = new Intent(context, AQbankMainActivity.class);
        mainIntent.putExtra("intent_key_target", target);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
    }

    /**
     * Same launch as launchMainWithTarget, with the notice JSON added as a second extra.
     */
    private void launchMainWithNotice(Context context, String target, String notice) {
        Intent mainIntent = new Intent(context, AQbankMainActivity.class);
        mainIntent.putExtra("intent_key_target", target);
        mainIntent.putExtra("intent_notice", notice);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
    }

}
