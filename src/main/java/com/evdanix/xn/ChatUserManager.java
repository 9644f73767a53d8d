package com.evdanix.xn;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The chat visitor: id (user id + sku, or a temporary id while logged out), phone, WeChat, avatar
 * and the Meiqia agent group of the current sku, kept in the "xn_chat_user" preferences.
 */
public class ChatUserManager {
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences("xn_chat_user", Context.MODE_PRIVATE);
    }

    public static void setUserInfo(Context context, String userId, String phone, String weixin) {
        sp(context).edit().putString("userId", userId).putString("phone", phone).putString("weixin", weixin).apply();
    }

    public static void logout(Context context) {
        sp(context).edit().remove("userId").remove("phone").remove("weixin").remove("avatar").apply();
    }

    /** A temporary visitor id, made once and kept. */
    public static String getTempId(Context context) {
        String tempId = sp(context).getString("tempId", null);
        if (tempId == null) {
            tempId = UUID.randomUUID().toString().replace("-", "");
            sp(context).edit().putString("tempId", tempId).apply();
        }
        return tempId;
    }

    public static void setAvatar(Context context, String avatar) {
        sp(context).edit().putString("avatar", avatar).apply();
    }

    public static void setMeiqiaId(Context context, String meiqiaId) {
        sp(context).edit().putString("meiqiaId", meiqiaId).apply();
    }

    static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }
}
