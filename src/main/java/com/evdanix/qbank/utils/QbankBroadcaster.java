/*
 * Static helpers that send in-process local broadcasts to the host app. Each one builds an Intent
 * whose action is the package name plus ".QBANK_ACTION" and whose int extra QBANK_ACTION_TYPE
 * selects the request (2 share image, 3 consult, 4 login, 12 home scrolling, plus the extra-less
 * 5, 13 and 14), together with string or boolean extras for that request. Two helpers work
 * differently: shareBySource hands off to ShareHelper, and clearDrawableCache uses reflection on
 * Resources instead of broadcasting.
 */
package com.evdanix.qbank.utils;

import android.content.Intent;
import android.content.res.Resources;
import android.util.LongSparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.lang.reflect.Field;

public class QbankBroadcaster {

    /**
     * 按入口来源分享
     *
     * @param fragment 绑定生命周期的对象
     * @param source 入口来源
     */
    public static void shareBySource(com.trello.rxlifecycle3.LifecycleProvider fragment, final String source){
        // Nothing is sent right away: ShareHelper first fetches the share content and sends its
        // own broadcast only if that content is valid.
        ShareHelper.getInstance().shareContent(fragment,source);
    }

    /**
     * 广播页面要启动登陆
     *
     * @param position 登陆位置
     */
    public static void startLoginFromPosition(String position) {
        Intent homeIntent = new Intent();
        homeIntent.setAction(AppContextHolder.getContext().getPackageName() + ".QBANK_ACTION");
        homeIntent.putExtra("QBANK_ACTION_TYPE", 4);
        // The scene is fixed to "tiku_index" here; startLogin sends the same type-4 intent with a
        // caller-chosen scene.
        homeIntent.putExtra("qbank_login_scene", "tiku_index");
        homeIntent.putExtra("qbank_login_position", position);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(homeIntent);
    }

    /**
     * 分享图片
     */
    public static void shareImage(String imgUrl) {

        Intent homeIntent = new Intent();
        homeIntent.setAction(AppContextHolder.getContext().getPackageName() + ".QBANK_ACTION");
        homeIntent.putExtra("QBANK_ACTION_TYPE", 2);
        homeIntent.putExtra("qbank_share_img", imgUrl);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(homeIntent);

    }

    public static void startConsult(String sourcePosition) {

        Intent homeIntent = new Intent();
        homeIntent.setAction(AppContextHolder.getContext().getPackageName() + ".QBANK_ACTION");
        homeIntent.putExtra("QBANK_ACTION_TYPE", 3);
        homeIntent.putExtra("qbank_consult_scene", "tiku_index");
        homeIntent.putExtra("qbank_consult_position", sourcePosition);
        // Besides scene and position, the current time in milliseconds is added as a long extra.
        homeIntent.putExtra("qbank_consult_time", System.currentTimeMillis());
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(homeIntent);

    }

    /**
     * This sends only the type; no other extras.
     */
    public static void sendQbankAction13() {
        Intent homeIntent = new Intent();
        homeIntent.setAction(AppContextHolder.getContext().getPackageName() + ".QBANK_ACTION");
        homeIntent.putExtra("QBANK_ACTION_TYPE", 13);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(homeIntent);
    }

    /**
     * This sends only the type; no other extras.
     */
    public static void sendQbankAction14() {
        Intent homeIntent = new Intent();
        homeIntent.setAction(AppContextHolder.getContext().getPackageName() + ".QBANK_ACTION");
        homeIntent.putExtra("QBANK_ACTION_TYPE", 14);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(homeIntent);

    }

    /**
     * 登陆
     * @param scene 场景
     * @param slug 登陆位置
     */
    public static void startLogin(String scene, String slug) {
        Intent homeIntent = new Intent();
        homeIntent.setAction(AppContextHolder.getContext().getPackageName() + ".QBANK_ACTION");
        homeIntent.putExtra("QBANK_ACTION_TYPE", 4);
        homeIntent.putExtra("qbank_login_scene", scene);
        homeIntent.putExtra("qbank_login_position", slug);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(homeIntent);
    }

    /**
     * This sends only the type; no other extras.
     */
    public static void sendQbankAction5() {
        Intent homeIntent = new Intent();
        homeIntent.setAction(AppContextHolder.getContext().getPackageName() + ".QBANK_ACTION");
        homeIntent.putExtra("QBANK_ACTION_TYPE", 5);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(homeIntent);
    }

    /**
     * 清除 Drawable 缓存
     *
     * @param resources 参数
     */
    @SuppressWarnings("unchecked")
    public static void clearDrawableCache(Resources resources) {
        try {
            // Reads the private mDrawableCache field of Resources by reflection, clears it and
            // then requests garbage collection. If the field does not exist, has another type or
            // resources is null, the exception is caught and printed, and the cache stays as it
            // was.
            Class classz = Resources.class;
            Field field = classz.getDeclaredField("mDrawableCache");
            field.setAccessible(true);
            LongSparseArray drawableCache = (LongSparseArray) field.get(resources);
            drawableCache.clear();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置首页是否允许左右滑动
     *
     * @param allow 是否允许
     */
    public static void setHomeScrollState(boolean allow){
        Intent homeIntent = new Intent();
        homeIntent.setAction(AppContextHolder.getContext().getPackageName() + ".QBANK_ACTION");
        homeIntent.putExtra("QBANK_ACTION_TYPE", 12);
        // The allow flag travels as a boolean extra with type 12.
        homeIntent.putExtra("qbank_action_home_page_scrollstate", allow);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(homeIntent);
    }
}
