package com.evdanix.ai_class.hepler;

import android.content.Context;

import com.evdanix.tool_core.base.ShareView;
import com.example.duia_customerService.helper.ChatRouterProvider;

/**
 * Opens the class's teaching-affairs customer service (the chat module) for a sku, with the
 * entry code and the class schedule it is asked from.
 */
public class SobotHelper {

    public static void serviceByNet(Context context, int code, long skuId, ShareView shareView, String classScheduleId) {
        ChatRouterProvider.startChat(context, (int) skuId, String.valueOf(code), classScheduleId, "教务服务");
    }
}
