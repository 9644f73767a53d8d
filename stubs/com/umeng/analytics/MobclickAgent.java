// Stand-in for the Umeng analytics SDK (not served by any registry): page, event and profile
// calls are kept in memory, where a test can read what was reported.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();
    public static String profile;

    public static void onResume(Context context) { events.add("resume:" + context.getClass().getSimpleName()); }

    public static void onPause(Context context) { events.add("pause:" + context.getClass().getSimpleName()); }

    public static void onPageStart(String page) { events.add("pageStart:" + page); }

    public static void onPageEnd(String page) { events.add("pageEnd:" + page); }

    public static void onEvent(Context context, String id) { events.add(id); }
    public static void onEvent(Context context, String id, String label) { events.add(id + ":" + label); }

    public static void onEvent(Context context, String id, Map<String, String> params) { events.add(id + params); }

    public static void onEventValue(Context context, String id, Map<String, String> params, int value) { events.add(id + params + value); }

    public static void onProfileSignIn(String userId) { profile = userId; }

    public static void onProfileSignOff() { profile = null; }
}
