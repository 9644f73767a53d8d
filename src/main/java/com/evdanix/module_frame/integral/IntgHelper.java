package com.evdanix.module_frame.integral;

import android.content.Context;

/**
 * Holds what the host app does for the points module (IntgCallBack): the current sku and its
 * functions, and the pages and tabs of the app that points tasks lead to.
 */
public class IntgHelper {
    private static volatile IntgHelper instance;
    private IntgCallBack intgCallBack;

    public interface IntgCallBack {
        long getSkuId();

        String getSkuName(int skuId);

        int getMenuId(int skuId);

        boolean ableSkuById(int skuId);

        void changeSku(int skuId);

        boolean isContainSP();

        boolean isContainGkt();

        boolean isContainTK();

        void setHomeTab(int tab);

        void showHomeContent();

        void jumpIntegralCenterNewActivity(boolean isPunchClock);

        void jumpToChangeNickActivity(Context context);

        void jumpToUserInfoActivity(Context context);

        void jumpDuiaStudyRoomProgram(Context context);

        void jumpIntegralTkPkProgram(Context context);

        void jumpWXProgram(Context context, String wxPath);
    }

    public static IntgHelper getInstance() {
        if (instance == null) {
            synchronized (IntgHelper.class) {
                if (instance == null) {
                    instance = new IntgHelper();
                }
            }
        }
        return instance;
    }

    public IntgCallBack getIntgCallBack() {
        return intgCallBack;
    }

    public void setIntgCallBack(IntgCallBack intgCallBack) {
        this.intgCallBack = intgCallBack;
    }
}
