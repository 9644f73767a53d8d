/*
 * Reports through the application context, so callers need no Context. A null map sends the event
 * with no attributes; otherwise the map is passed along.
 */
package com.evdanix.tool_core.helper;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Counts a statistics event (Umeng).
 */
public class EventStatHelper {

    public static void trackEvent(String eventId, Map<String, String> params) {
        if (params == null) {
            MobclickAgent.onEvent(ApplicationsHelper.getContext(), eventId);
        } else {
            MobclickAgent.onEvent(ApplicationsHelper.getContext(), eventId, params);
        }
    }
}
