package com.evdanix.video.download.task;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;

/**
 * A process-wide event bus built on one serialized PublishProcessor. post pushes an event to the
 * current subscribers, observe narrows the stream to one type, and subscribe delivers it on the
 * Android main thread. Subscriptions are grouped by the owner object's class name in
 * CompositeDisposables, so a whole group can be disposed at once.
 */
public class RxBus {

    /**
     * A PublishProcessor keeps no history. Events posted while nobody listens are lost, and late
     * subscribers see only later events. toSerialized lets post be called from several threads.
     */
    private io.reactivex.processors.FlowableProcessor<Object> bus;

    /**
     * volatile together with the double check in getInstance ensures a single instance is
     * published across threads.
     */
    private volatile static RxBus instance;

    /**
     * Created on the first addDisposable call. Keys are class names, not object identities.
     */
    private HashMap<String, io.reactivex.disposables.CompositeDisposable> disposables;

    private RxBus() {
        bus = io.reactivex.processors.PublishProcessor.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> observe(Class<T> eventType) {
        // ofType also passes instances of subclasses of eventType.
        return bus.ofType(eventType);
    }

    // subscribes to events of the given type with the given handlers
    public <T> io.reactivex.disposables.Disposable subscribe(Class<T> eventType, io.reactivex.functions.Consumer<T> action, io.reactivex.functions.Consumer<Throwable> errorAction) {
        // onBackpressureBuffer queues events without a bound until the main thread consumes them.
        return observe(eventType).onBackpressureBuffer().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(action, errorAction);
    }

    public void addDisposable(Object object, io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new HashMap<>();
        }
        // Two objects of the same class produce the same key and share a single container.
        String key = object.getClass().getName();
        if (disposables.get(key) != null) {
            disposables.get(key).add(disposable);
        } else {
            // 一次性容器,可以持有多个并提供 添加和删除 disposable 的功能
            io.reactivex.disposables.CompositeDisposable disposableContainer = new io.reactivex.disposables.CompositeDisposable();
            disposableContainer.add(disposable);
            disposables.put(key, disposableContainer);
        }
    }

    public void removeDisposable(Object object) {
        if (disposables == null) {
            return;
        }
        String key = object.getClass().getName();
        if (!disposables.containsKey(key)) {
            return;
        }
        if (disposables.get(key) != null) {
            // After a CompositeDisposable is disposed, anything added to it is disposed
            // immediately. Removing the key makes the next addDisposable for this class start a
            // fresh container.
            disposables.get(key).dispose();
        }

        disposables.remove(key);
    }

    /**
     * Disposes every group, then empties the map but keeps it, so addDisposable can still register
     * new subscriptions.
     */
    public void disposeAll() {
        if (disposables == null) {
            return;
        }
        for (Map.Entry<String, io.reactivex.disposables.CompositeDisposable> disposableEntry : disposables.entrySet()) {
            disposableEntry.getValue().dispose();
        }
        disposables.clear();
    }
}
