package com.example.duia_customerService.helper;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * The app's way into the customer-service chat module: its router
 * (com.example.duia_customerService.router) is reached by name, like the other module bridges, so
 * the app builds without the module. Without it no sku is supported and nothing opens.
 */
public class ChatRouterProvider {
    private static final String ROUTER = "com.example.duia_customerService.router";

    /** Whether the sku's customer service has moved to this chat (router.isUpdating). */
    public static boolean isSupported(int skuId) {
        Object supported = call("isUpdating", new Class<?>[]{int.class}, skuId);
        return Boolean.TRUE.equals(supported);
    }

    /** Opens the chat page for the sku (router.startCustomerService). */
    public static void startChat(Context context, int skuId, String position, String scene, String title) {
        call("startCustomerService", new Class<?>[]{Context.class, int.class, String.class, String.class, String.class},
                context, skuId, position, scene, title);
    }

    private static Object call(String name, Class<?>[] types, Object... args) {
        try {
            Class<?> cls = Class.forName(ROUTER);
            Object router = cls.getField("INSTANCE").get(null);
            Method m = cls.getMethod(name, types);
            return m.invoke(router, args);
        } catch (Throwable e) {
            Log.e("ChatRouterProvider", "router." + name + ": " + e);
            return null;
        }
    }
}
