package com.evdanix.guide.util;

import android.content.Context;

import com.evdanix.xntongji.XnTongjiCall;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * Statistics of the guide: the sku the user chose is reported as the sku-choice event.
 */
public class StatisticsUtils {
    public static void setSku(Context context, int sku) {
        XnTongjiCall.chooseSkuSL(context, sku, System.currentTimeMillis() + "", LoginUserInfoHelper.getInstance().getUserId() + "");
    }
}
