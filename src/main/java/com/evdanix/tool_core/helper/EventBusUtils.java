package com.evdanix.tool_core.helper;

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
        org.greenrobot.eventbus.c.c().b(subscriber);
    }
    /**
     * 解除注册
     *
     * @param subscriber 需要解除的类对象
     */
    public  static void unregister(Object subscriber) {
        org.greenrobot.eventbus.c.c().c(subscriber);
    }

    public static void registerIfNotRegistered(Object subscriber) {
        // Registers through d(), not through b() as register() does.
        if (!org.greenrobot.eventbus.c.c().a(subscriber)) {
            org.greenrobot.eventbus.c.c().d(subscriber);
        }
    }

    public static void post(Object msg) {
        org.greenrobot.eventbus.c.c().f(msg);
    }

    /**
     * 移除指定的Sticky事件
     * @param instance 要移除Sticky事件的类
     * @param <T> 泛型支持
     */
    public static <T> void removeStickyEvent(Class<T> instance) {
        // When the lookup yields null, nothing is removed.
        Object stickyEvent = org.greenrobot.eventbus.c.c().a(instance);
        if (stickyEvent != null) {
            org.greenrobot.eventbus.c.c().e(stickyEvent);
        }
    }
}
