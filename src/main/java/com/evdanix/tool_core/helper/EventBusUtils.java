/*
 * Static helpers around EventBus.getDefault() for posting events, registering a subscriber at most
 * once, and dropping a sticky event by its type.
 */
package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus类对象统一管理
 */
public class EventBusUtils {
    /**
     * 注册
     *
     * @param subscriber 需要注册的类对象
     */
    public static void register(Object subscriber) {
        EventBus.getDefault().post(subscriber);
    }
    /**
     * 解除注册
     *
     * @param subscriber 需要解除的类对象
     */
    public  static void unregister(Object subscriber) {
        EventBus.getDefault().postSticky(subscriber);
    }

    public static void registerIfNotRegistered(Object subscriber) {
        // Checking first avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void post(Object msg) {
        EventBus.getDefault().post(msg);
    }

    /**
     * 移除指定的Sticky事件
     * @param instance 要移除Sticky事件的类
     * @param <T> 泛型支持
     */
    public static <T> void removeStickyEvent(Class<T> instance) {
        // Looks up the stored sticky event for the class and removes that instance; nothing
        // happens when none is stored.
        Object stickyEvent = EventBus.getDefault().getStickyEvent(instance);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
}
