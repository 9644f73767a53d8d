package com.evdanix.textdown.listener;

/**
 * Progress of one courseware download (see task.TaskObserver). Called on the main thread.
 */
public interface TextDownListener {
    void onStart();

    void onNext(Object result);

    void onError(Throwable e);

    void onComplete();

    void onProgress(long downloadedSize, long totalSize);

    void onStop();
}
