package com.evdanix.tool_core.base;

import io.reactivex.disposables.Disposable;

/**
 * A screen that shares: it shows a loading state while the share content is fetched and keeps the
 * request so it can cancel it.
 */
public interface ShareView {
    void showShareLoading();

    void hideShareLoading();

    void onShareSubscribe(Disposable disposable);
}
