/*
 * Forwards calls from other modules to one points-module object, loaded by reflection and shared
 * through a lazily created singleton. The constructor tries once to create that object. If that
 * fails, the field stays null for the life of the helper, and each method either skips the call or
 * returns null. Callers take the instance from getInstance and then call any forwarding method, in
 * no required order.
 */
package com.evdanix.module_frame.integral;

import android.util.Log;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Entry for other modules into the points module. Its implementation,
 * com.evdanix.integral.helper.export.IntegralModel, is loaded by name; without it the calls do
 * nothing.
 */
public class IntegralAExportHelper {
    /**
     * volatile so that a thread seeing the non-null reference also sees the fully built helper;
     * the double-checked locking in getInstance relies on this.
     */
    private static volatile IntegralAExportHelper instance;
    /**
     * Assigned only in the constructor, so a failed load is never retried.
     */
    private IntegralAExportInterFace export;

    private IntegralAExportHelper() {
        try {
            // Needs a public no-arg constructor. A missing class, a throwing constructor or an
            // object that does not implement the interface all throw, and catching Throwable
            // covers each case, including ClassCastException and linkage errors.
            export = (IntegralAExportInterFace) Class.forName("com.evdanix.integral.helper.export.IntegralModel").newInstance();
        } catch (Throwable e) {
            Log.e("IntegralAExportHelper", "points module not available: " + e);
        }
    }

    /**
     * The first check skips locking once the helper exists; the second check, under the class
     * lock, stops two threads that both saw null from building two helpers.
     */
    public static IntegralAExportHelper getInstance() {
        if (instance == null) {
            synchronized (IntegralAExportHelper.class) {
                if (instance == null) {
                    instance = new IntegralAExportHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each void method tests export and passes its arguments on unchanged, callbacks included;
     * without the module, callbacks are never invoked.
     */
    public void checkCompleteTask(int type) {
        if (export != null) export.checkCompleteTask(type);
    }

    public void getVipBySkuAndTime(int skuId, IntegralExportCallback callbacks) {
        if (export != null) export.getVipBySkuAndTime(skuId, callbacks);
    }

    public void jumpToIntegralWebActivity(String url, String title, int flag) {
        if (export != null) export.jumpToIntegralWebActivity(url, title, flag);
    }

    public void jumpToRedEnvelopeActivity(boolean isFromSign) {
        if (export != null) export.jumpToRedEnvelopeActivity(isFromSign);
    }

    public void redeemDialogShow(FragmentManager fragmentManager, IntegralDialogCallback callbacks) {
        if (export != null) export.redeemDialogShow(fragmentManager, callbacks);
    }

    /**
     * The points center page for the main screen's points tab; null without the module.
     */
    public Fragment getIntegralCenterFragment(boolean isPunchClock) {
        return export != null ? export.getIntegralCenterFragment(isPunchClock) : null;
    }

    public void jumpIntegralCenterNewActivity(boolean isPunchClock) {
        if (export != null) export.jumpIntegralCenterNewActivity(isPunchClock);
    }

    public void checkCompleteTask(int type, IntegralCheckTaskListener checkTaskListener) {
        if (export != null) export.checkCompleteTask(type, checkTaskListener);
    }

    public void createTimerTask(int taskType) {
        if (export != null) export.createTimerTask(taskType);
    }

    public void removeTimerTask() {
        if (export != null) export.removeTimerTask();
    }

    /**
     * Returns Object, so callers must cast; null when the module is absent.
     */
    public Object getIntegralRegisterBeforeDialog() {
        return export != null ? export.getIntegralRegisterBeforeDialog() : null;
    }

    public Object getIntegralRegisterSucDialog() {
        return export != null ? export.getIntegralRegisterSucDialog() : null;
    }

    public LinearLayout getIntegralActivityFloatWindow(Context context, RecyclerView commodityList) {
        return export != null ? export.getIntegralActivityFloatWindow(context, commodityList) : null;
    }

    public void jumpToUserBalanceActivity() {
        if (export != null) export.jumpToUserBalanceActivity();
    }
}
