package com.evdanix.xntongji;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics events: the user chose a sku, and the app's first start after the onboarding guide.
 * Each event is kept (as JSON) in the "xn_tongji" preferences under its name.
 */
public class XnTongjiCall {
    public static void chooseSkuSL(Context context, int skuId, String time, String userId) {
        JSONObject event = new JSONObject();
        try {
            event.put("sku", skuId).put("time", time).put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XnTongjiUtils.sp(context).edit().putString("chooseSku", event.toString()).apply();
    }

    public static void startup(Context context, int guideType, String time, String userId, XnTongjiStartBean bean) {
        JSONObject event = new JSONObject();
        try {
            event.put("guideType", guideType).put("time", time).put("userId", userId);
            if (bean != null) {
                event.put("gender", bean.gender).put("age_group", bean.age_group).put("occupation", bean.occupation)
                        .put("provinces", bean.provinces).put("city", bean.city).put("zone", bean.zone)
                        .put("is_first_examination", bean.is_first_examination).put("skuName", bean.skuName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XnTongjiUtils.sp(context).edit().putString("startup", event.toString()).apply();
    }
}
