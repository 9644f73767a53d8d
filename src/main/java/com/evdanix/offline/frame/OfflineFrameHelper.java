/*
 * Holds a lazily created singleton with the callback, class info and special-class flag the app
 * sets, plus static helpers that reach the download module by reflection. Each reflective helper
 * looks up the target class by its full name at call time, finds a public method and invokes it
 * with the Class object as receiver, so the target methods have to be static. Any failure,
 * including the class being absent from the build, is logged and swallowed, so callers never see
 * an exception. startOfflineCache posts an event with code 61556 instead. destroy clears the
 * callback and drops the singleton, so the next getInstance builds a fresh instance with empty
 * state.
 */
package com.evdanix.offline.frame;

import android.util.Log;

import androidx.annotation.NonNull;

import com.evdanix.tool_core.helper.EventHelper;

import java.lang.reflect.Method;

/**
 * 离线缓存提供和duia_offline调用的桥梁，调用初始化
 */

public class OfflineFrameHelper {
    /**
     * Volatile so that a thread reading a non-null reference outside the lock also sees a fully
     * constructed object, which double-checked locking depends on.
     */
    private static volatile OfflineFrameHelper mInstance;
    private OfflineCallBack callBack;
    private OffLineClassInfo classInfo;
    private boolean isSpecialClass = false;

    private OfflineFrameHelper() {
    }

    public static OfflineFrameHelper getInstance() {
        if (mInstance == null) {
            synchronized (OfflineFrameHelper.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first to enter creates the instance.
                if (mInstance == null) {
                    mInstance = new OfflineFrameHelper();
                }
            }
        }
        return mInstance;
    }

    public static void initDown(){
        try {
            Class<?> offlineHelperClass = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method m = offlineHelperClass.getMethod("initDown");
            // For a static method the receiver argument is ignored, so passing the Class object
            // works; an instance method here would throw and end up in the catch.
            m.invoke(offlineHelperClass);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射initDown失败:"+e.getMessage());
        }
    }
    public static void changeAllow234GDown(boolean bAllow){
        try {
            Class<?> offlineHelperClass = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method m = offlineHelperClass.getMethod("changeAllow234GDown", boolean.class);
            m.invoke(offlineHelperClass,bAllow);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射changeAllow234GDown失败:"+e.getMessage());
        }
    }
    public static void changeAllowDownAuto(boolean bAllow){
        try {
            Class<?> offlineHelperClass = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method m = offlineHelperClass.getMethod("changeAllowDownAuto", boolean.class);
            m.invoke(offlineHelperClass,bAllow);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射changeAllowDownAuto失败:"+e.getMessage());
        }
    }
    public static void downNetChange(){
        try {
            Class<?> offlineHelperClass = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method m = offlineHelperClass.getMethod("downNetChange");
            m.invoke(offlineHelperClass);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射downNetChange失败:"+e.getMessage());
        }
    }

    /**
     * Goes through the event bus rather than reflection, so nothing happens unless a subscriber
     * for 61556 is registered.
     */
    public static void startOfflineCache(){
        //通知离线模块开始缓存
        EventHelper.post(61556, null);
    }

    //外部初始化的方法
    public void init(@NonNull OfflineCallBack callBack) {
        // Only stores the callback; @NonNull is a lint hint, so a null passed at runtime is stored
        // as is.
        this.setCallBack(callBack);
    }

    public void destroy() {
        if (callBack != null) {
            callBack = null;
        }
        // Callers still holding the old instance keep its classInfo and flag, while getInstance
        // afterwards returns a new object with all fields reset.
        OfflineFrameHelper.mInstance = null;
    }


    public OfflineCallBack getCallBack() {
        return this.callBack;
    }

    public void setCallBack(OfflineCallBack callBack) {
        this.callBack = callBack;
    }

    public OffLineClassInfo getClassInfo() {
        return this.classInfo;
    }

    public void setClassInfo(OffLineClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public boolean isSpecialClass() {
        return isSpecialClass;
    }

    public void setSpecialClass(boolean specialClass) {
        isSpecialClass = specialClass;
    }
}
