/*
 * Sends a pooled Message on the default EventBus; only subscribers taking Message receive it.
 */
package com.evdanix.tool_core.helper;

import android.os.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 按事件码发送EventBus事件：what 为事件码，obj 为携带的数据
 */
public class EventHelper {

    public static void post(int code, Object data) {
        EventBus.getDefault().post(Message.obtain(null, code, data));
    }
}
