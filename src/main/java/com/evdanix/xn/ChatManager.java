/*
 * Keeps the signed-in user's details and the current consultation settings in one process-wide
 * instance, then turns them into a Meiqia chat launch. The setters only store values in fields.
 * startChat reads those fields, fills gaps from the values ChatUserManager saved in preferences,
 * and builds the client info map and intent. prepareChat stores a scene and position, so a later
 * startChat with the same temp id can fill in whichever of the two it was given empty.
 */
package com.evdanix.xn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.HashMap;

/**
 * Opens the consultation chat (Meiqia SDK) for the signed-in user or the temporary visitor, with
 * the sku, scene, position, source and extra of the consultation as client info.
 */
public class ChatManager {
    /**
     * Double-checked locking; volatile keeps another thread from seeing a partly built instance.
     */
    private static volatile ChatManager instance;

    /**
     * These are empty strings, not null, when no one is signed in, so the TextUtils.isEmpty
     * fallbacks in startChat pick the stored preference values instead.
     */
    private String userId = "";
    private String userName = "";
    private String phone = "";
    private String weixin = "";
    private int skuId;
    private int chatType;
    private String source = "";
    private String extra = "";
    /**
     * Kept until the next prepareChat replaces them; startChat never clears them, so one
     * preparation can serve several chats that share its temp id.
     */
    private String preparedScene;
    private String preparedPosition;
    private String preparedTemp;

    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    public void setUserInfo(Context context, String userId, String userName, String phone, String weixin) {
        this.userId = userId;
        this.userName = userName;
        this.phone = phone;
        this.weixin = weixin;
    }

    /**
     * Clears only these in-memory fields; anything saved through ChatUserManager stays and still
     * feeds startChat.
     */
    public void logout(Context context) {
        userId = "";
        userName = "";
        phone = "";
        weixin = "";
    }

    public void setSkuId(Context context, int skuId) {
        this.skuId = skuId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setSource(Context context, String source) {
        this.source = source;
    }

    public void setExtra(Context context, String extra) {
        this.extra = extra;
    }

    /** Keeps scene, position and the conversation's temp id for the next startChat. */
    public void prepareChat(Context context, String scene, String position, String temp) {
        preparedScene = scene;
        preparedPosition = position;
        preparedTemp = temp;
    }

    /**
     * Example: prepareChat(ctx, "home", "banner", "t1") then startChat(ctx, "", null, "t1", 5)
     * sends scene "home" and position "banner"; called with temp "t2" instead, both are sent as
     * given.
     */
    public void startChat(Context context, String scene, String position, String temp, int skuId) {
        this.skuId = skuId;
        // A null temp never matches, even when the prepared temp is null too.
        if (temp != null && temp.equals(preparedTemp)) {
            scene = TextUtils.isEmpty(scene) ? preparedScene : scene;
            position = TextUtils.isEmpty(position) ? preparedPosition : position;
        }
        // A signed-in visitor is identified by the stored user id; otherwise the kept temporary id
        // gets the sku appended, so temp id "x" with sku 5 becomes "x5" and the id differs per
        // sku.
        String customizedId = ChatUserManager.get(context, "userId");
        if (TextUtils.isEmpty(customizedId)) {
            customizedId = ChatUserManager.getTempId(context) + skuId;
        }
        HashMap<String, String> clientInfo = new HashMap<>();
        // Without an in-memory name, the visitor's id doubles as the displayed name.
        clientInfo.put("name", TextUtils.isEmpty(userName) ? customizedId : userName);
        clientInfo.put("tel", TextUtils.isEmpty(phone) ? ChatUserManager.get(context, "phone") : phone);
        clientInfo.put("weixin", TextUtils.isEmpty(weixin) ? ChatUserManager.get(context, "weixin") : weixin);
        clientInfo.put("avatar", ChatUserManager.get(context, "avatar"));
        clientInfo.put("userId", userId);
        clientInfo.put("sku", String.valueOf(skuId));
        clientInfo.put("scene", scene);
        clientInfo.put("position", position);
        clientInfo.put("source", source);
        clientInfo.put("extra", extra);
        clientInfo.put("chatType", String.valueOf(chatType));
        clientInfo.put("temp", temp);
        Intent intent = new MQIntentBuilder(context)
                .setCustomizedId(customizedId)
                .setScheduledGroup(ChatUserManager.get(context, "meiqiaId"))
                .setClientInfo(clientInfo)
                .build();
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
