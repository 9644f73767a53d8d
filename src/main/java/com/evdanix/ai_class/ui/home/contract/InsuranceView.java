/*
 * Callbacks a web page bridge uses to play a video, report a purchase and close the screen.
 */
package com.evdanix.ai_class.ui.home.contract;

public interface InsuranceView {
    void playVideo(String url);
    void onPurchaseSuccess();
    void finishActivity();

}
