/*
 * A lazily created singleton remembers the most recent activity passed to updateTopActivity
 * through a weak reference, so it does not keep that activity alive. It also keeps a matched flag,
 * set the first time an activity from this app's package has the given simple class name.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;

public class TopActivityManager {
    private static TopActivityManager instance;

    private int refCount;

    private boolean matched;

    private WeakReference<FragmentActivity> topActivity;

    private TopActivityManager() {
    }

    public static TopActivityManager getInstance() {
        if (instance == null) {
            synchronized (TopActivityManager.class) {
                if (instance == null) {
                    instance = new TopActivityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null before any update, or once the referenced activity has been garbage collected.
     */
    public FragmentActivity getTopActivity() {
        if (topActivity != null) {
            return topActivity.get();
        }
        return null;
    }

    public boolean isMatched() {
        return matched;
    }

    public void updateTopActivity(Activity activity, String matchActivityName) {
        try {
            // In this class, matched never goes back to false.
            if (!matched && activity.getPackageName().equals(ApplicationsHelper.getContext().getPackageName()) && activity.getClass().getSimpleName().equals(matchActivityName)) {
                matched = true;
            }
            // A non-FragmentActivity fails the cast, which is caught and logged and leaves the
            // previous top activity in place; matched may already have been set just above.
            FragmentActivity temp = (FragmentActivity) activity;
            topActivity = new WeakReference<>(temp);
        } catch (Exception e) {
            Log.e("LG","ActivityManager添加顶部activity出现转换错误" + e.getMessage());
        }
    }

    public void adjustRefCount(boolean add) {
        if (add) {
            refCount++;
        } else {
            refCount--;
        }
    }
}
