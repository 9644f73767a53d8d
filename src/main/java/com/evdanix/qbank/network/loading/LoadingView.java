package com.evdanix.qbank.network.loading;

/**
 * Callbacks OldQbankObserver uses to show and hide progress and to report auth statuses 1001 to
 * 1003.
 */
public interface LoadingView {

    void showProgressDialog();

    void dismissProgressDialog();

    void onAuthError();
}
