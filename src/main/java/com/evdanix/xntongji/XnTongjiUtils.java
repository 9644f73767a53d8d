package com.evdanix.xntongji;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.signature.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consultation statistics: the serial number of a consultation and the register attribution
 * (where a registration came from), kept in the "xn_tongji" preferences for the statistics
 * reports.
 */
public class XnTongjiUtils {
    static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences("xn_tongji", Context.MODE_PRIVATE);
    }

    /** A consultation's serial number: MD5 of the device id and its start time; kept as the current one. */
    public static String getSerialNumber(Context context, String time) {
        String serialNumber = MD5.GetMD5Code(AppInfoFacade.getAppSecret() + time);
        sp(context).edit().putString("serialNumber", serialNumber).apply();
        return serialNumber;
    }

    public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber,
                                         String wx, String mobile, String isPlan, int planId, String chatId, String optionIds) {
        JSONObject params = new JSONObject();
        try {
            params.put("sku", sku).put("scene", scene).put("position", position).put("serialNumber", serialNumber)
                    .put("wx", wx).put("mobile", mobile).put("isPlan", isPlan).put("planId", planId)
                    .put("chatId", chatId).put("optionIds", optionIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sp(context).edit().putString("registerParams", params.toString()).apply();
    }
}
