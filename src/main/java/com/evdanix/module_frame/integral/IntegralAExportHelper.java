package com.evdanix.module_frame.integral;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

/**
 * Entry for other modules into the points module. Its implementation,
 * com.evdanix.integral.helper.export.IntegralModel, is loaded by name; without it the calls do
 * nothing.
 */
public class IntegralAExportHelper {
    private static volatile IntegralAExportHelper instance;
    private IntegralAExportInterFace export;

    private IntegralAExportHelper() {
        try {
            export = (IntegralAExportInterFace) Class.forName("com.evdanix.integral.helper.export.IntegralModel").newInstance();
        } catch (Throwable e) {
            Log.e("IntegralAExportHelper", "points module not available: " + e);
        }
    }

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
}
