/*
 * Adapts a Reactive Streams subscriber onto a DownloadTask by passing each signal to the task's
 * matching method. When the task is null, every signal is ignored.
 */
package com.evdanix.video.download.task;

public class DownloadSubscriber<T> implements org.reactivestreams.Subscriber<T> {
    private DownloadTask task;

    public DownloadSubscriber(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onSubscribe(org.reactivestreams.Subscription s) {
        if (task != null) {
            task.onSubscribe();
        }
    }

    @Override
    public void onNext(T t) {
        if (task != null) {
            task.onNext(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (task != null) {
            task.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (task != null) {
            task.onComplete();
        }
    }
}
