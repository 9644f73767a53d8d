/*
 * Builds a signed tracking request body for an AI mock click event. Parameters are collected as
 * key/value pairs, sorted by key, joined into "key=value&..." text with a salt appended, and
 * hashed with MD5. The hash is added as "signature", then every pair plus an extendParam object
 * goes into a JSON object. That JSON text is Base64-encoded and wrapped as the "track" field of
 * the final JSON body.
 */
package com.evdanix.mock.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.LoginFacade;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AiMockStatistic {


    public static RequestBody buildRequestBody(AIMockStatisticRequestEntity entity) {
        String randomStr = null;
        ArrayList<SignatureUtils.Param> params = new ArrayList<>();
        // A skuCode of zero or below is sent as -1, so 0 becomes "-1" and 7 stays "7".
        params.add(new SignatureUtils.Param("skuCode", (entity.skuCode <= 0 ? -1 : entity.skuCode) + ""));
        params.add(new SignatureUtils.Param("appType", AppInfoFacade.getVersionCode() + ""));
        params.add(new SignatureUtils.Param("platform", "1"));
        params.add(new SignatureUtils.Param("channel", AppInfoFacade.getAppName()));
        params.add(new SignatureUtils.Param("position", "flexible"));
        params.add(new SignatureUtils.Param("scene", "modeltcont_index"));
        params.add(new SignatureUtils.Param("action", "oclick"));
        params.add(new SignatureUtils.Param("deviceId", AppInfoHelper.getDeviceId()));

        // Math.random() * 1000 is a double, so its text ends in a fraction. The last '.' belongs
        // to it and is cut off. Example: "T" + "D" + "523.81" becomes "TD523".
        String serialNumber = System.currentTimeMillis() + AppInfoHelper.getDeviceId() + Math.random() * 1000;
        if (serialNumber.indexOf(".") > -1) {
            serialNumber = serialNumber.substring(0, serialNumber.lastIndexOf("."));
        }
        params.add(new SignatureUtils.Param("serialNumber", serialNumber));
        params.add(new SignatureUtils.Param("userId", entity.userId));
        params.add(new SignatureUtils.Param("idfaOrImei", AppInfoHelper.getDeviceId()));
        params.add(new SignatureUtils.Param("version", AppInfoFacade.getAppKey()));
        params.add(new SignatureUtils.Param("debug", AppInfoFacade.isDebug() + ""));

        ExtendParam extendParam = new ExtendParam();
        String buryPosition = entity.buryPosition;
        LoginFacade.isSkuVip2(entity.skuCode);
        String activityUid = entity.activityUid;


        // Sorting by key makes the signed text independent of the order the pairs were added in,
        // so the same values always give the same hash.
        Collections.sort(params, new Comparator<SignatureUtils.Param>() {
            @Override
            public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        StringBuilder builder = new StringBuilder();
        for (SignatureUtils.Param param : params) {
            builder.append(param.getKey()).append("=").append(param.getValue()).append("&");
        }
        // Drops the trailing '&' left by the last pair. The list always holds the 13 pairs added
        // above here, so the builder is never empty at this point.
        builder.deleteCharAt(builder.length() - 1);
        builder.append("YOUR_SIGNATURE_SALT");
        randomStr = builder.toString();

        String signatureStr = MD5.GetMD5Code(randomStr);
        // The signature is added only after hashing, so it is never part of its own input.
        params.add(new SignatureUtils.Param("signature", signatureStr));
        JSONObject jsonObject = new JSONObject();
        for (SignatureUtils.Param param : params) {
            jsonObject.put(param.getKey(), param.getValue());
        }
        jsonObject.put("extendParam", extendParam);

        String text = JSON.toJSONString(jsonObject);

        // NO_WRAP keeps the Base64 text on one line, and the Base64 alphabet has no quotes or
        // backslashes. That lets it be pasted straight into the quoted JSON string below.
        String s = Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"track\":\"" + s + "\"}");
    }

    /**
     * Has no fields, so extendParam carries an object with no members.
     */
    static class ExtendParam {
    }
}
