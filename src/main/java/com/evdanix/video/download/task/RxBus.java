package com.evdanix.video.download.task;

import java.util.HashMap;
import java.util.Map;

import l.a.g;

/**
 * Process-wide event bus. The volatile instance plus the second null check inside the lock make
 * sure only one instance is created.
 */
public class RxBus {

    private l.a.i0.a<Object> bus;

    private volatile static RxBus instance;

    private HashMap<String, l.a.b0.b> disposables;

    private RxBus() {
        bus = l.a.i0.b.i().h();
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

    public <T> g<T> observe(Class<T> eventType) {
        return bus.b(eventType);
    }

    // subscribes to events of the given type with the given handlers
    public <T> l.a.b0.c subscribe(Class<T> eventType, l.a.d0.g<T> action, l.a.d0.g<Throwable> errorAction) {
        return observe(eventType).b().b(l.a.j0.b.b()).a(io.reactivex.android.c.a.a()).a(action, errorAction);
    }

    /**
     * Disposables are grouped by the owner's class name, not by the instance. Objects of the same
     * class share one container.
     */
    public void addDisposable(Object object, l.a.b0.c disposable) {
        // The map is created on the first add. removeDisposable and disposeAll treat a null map as
        // empty.
        if (disposables == null) {
            disposables = new HashMap<>();
        }
        String key = object.getClass().getName();
        if (disposables.get(key) != null) {
            disposables.get(key).b(disposable);
        } else {
            // 一次性容器,可以持有多个并提供 添加和删除 disposable 的功能
            l.a.b0.b disposableContainer = new l.a.b0.b();
            disposableContainer.b(disposable);
            disposables.put(key, disposableContainer);
        }
    }

    /**
     * Disposes everything registered under the object's class, whichever instance added it, then
     * drops that key.
     */
    public void removeDisposable(Object object) {
        if (disposables == null) {
            return;
        }
        String key = object.getClass().getName();
        if (!disposables.containsKey(key)) {
            return;
        }
        if (disposables.get(key) != null) {
            disposables.get(key).dispose();
        }

        disposables.remove(key);
    }

    /**
     * Disposes every container and empties the map. The bus itself stays usable for new
     * subscriptions.
     */
    public void disposeAll() {
        if (disposables == null) {
            return;
        }
        for (Map.Entry<String, l.a.b0.b> disposableEntry : disposables.entrySet()) {
            disposableEntry.getValue().dispose();
        }
        disposables.clear();
    }
}
