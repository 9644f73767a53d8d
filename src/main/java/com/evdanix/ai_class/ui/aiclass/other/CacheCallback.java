package com.evdanix.ai_class.ui.aiclass.other;

/**
 * Told when a courseware download has been queued.
 */
public interface CacheCallback {
    void onSuccess();
}
