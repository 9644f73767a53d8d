package com.evdanix.module_frame.living;

import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls into the live module (duia.living.sdk) by reflection, so the app does not depend on it at
 * compile time. When the live module is absent every call does nothing.
 */
public class APPReflect {
    private static final String TAG = "APPReflect";

    public interface IShareWachat {
        void onShreWachat(String userName, String path, String imgUrl);
    }

    /** Closes the live class page and its floating window. */
    public static void shutLivingActivity() {
        invoke("duia.living.sdk.core.floatwindow.living.LivingCCKitControl", "finishLivingActivity");
    }

    /** Closes live and replay playback (page and floating windows) before other media plays. */
    public static void closeLivingAndRecord() {
        invoke("duia.living.sdk.core.utils.LivingJumpAppUtils", "closeLivingAndRecord");
    }

    /** Hands the signed-in user to the live module that asked for a login. */
    public static void livingToLoginSuccess(Intent intent, boolean isVip, long userId, String userName, String picUrl) {
        invoke("duia.living.sdk.core.helper.common.LivingLoginHelper", "livingToLoginSuccess",
                intent, isVip, userId, userName, picUrl);
    }

    /**
     * Asks the live module for the WeChat mini-program card of the class being watched (user name,
     * path, image) and passes it to the callback.
     */
    public static void onLivingShareXCX(Intent intent, String platform, IShareWachat callback) {
        Object info = invoke("duia.living.sdk.core.share.LivingShareContentUtils", "getShareXCX", intent, platform);
        if (info instanceof String[] && ((String[]) info).length == 3 && callback != null) {
            String[] card = (String[]) info;
            callback.onShreWachat(card[0], card[1], card[2]);
        }
    }

    /** The login page's position for a live-module location: the location itself. */
    public static String getLivingToLoginPos(String location) {
        return location;
    }

    private static Object invoke(String className, String methodName, Object... args) {
        try {
            Class<?> cls = Class.forName(className);
            Object target = null;
            try {
                target = cls.getField("INSTANCE").get(null);
            } catch (NoSuchFieldException ignored) {
            }
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
                    return m.invoke(target, args);
                }
            }
        } catch (Throwable e) {
            Log.d(TAG, className + "." + methodName + ": " + e);
        }
        return null;
    }
}
