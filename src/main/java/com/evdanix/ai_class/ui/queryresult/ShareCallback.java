package com.evdanix.ai_class.ui.queryresult;

/**
 * Told where a ranking share image was saved, or that none could be made.
 */
public interface ShareCallback {
    void onSuccess(String path);

    void onError();
}
