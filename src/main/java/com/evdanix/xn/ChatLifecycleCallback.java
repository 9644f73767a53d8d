package com.evdanix.xn;

import com.meiqia.meiqiasdk.callback.MQSimpleActivityLifecyleCallback;

/**
 * The lifecycle callback the app registers with the Meiqia chat page; it needs none of the hooks.
 */
public class ChatLifecycleCallback extends MQSimpleActivityLifecyleCallback {
}
