/*
 * Keeps observers in groups keyed by tag, with a null tag mapped to mDefaultTag, and calls
 * update() on one group, or on all groups, when notifyObservers runs. Every method that reads or
 * changes the map holds the lock on this, so registration and notification run one at a time.
 * Subclasses still have to supply BroadcastReceiver's onReceive.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.BroadcastReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableBroadcastReceiver extends BroadcastReceiver {
    private final Map<Object, CopyOnWriteArrayList<Observer>> mObserverMap = new ConcurrentHashMap<>();
    /**
     * A private object, so the default group cannot clash with any tag a caller passes.
     */
    private final Object mDefaultTag = new Object();

    public ObservableBroadcastReceiver() {
    }

    /**
     * Only the group for tag is notified, in registration order. An update() that registers more
     * observers on the same thread does not block, because the lock is reentrant, and the
     * copy-on-write list means the new observers wait for the next notification.
     */
    public void notifyObservers(Object tag) {
        synchronized(this) {
            Object key = tag == null?this.mDefaultTag:tag;
            CopyOnWriteArrayList<Observer> group = this.mObserverMap.get(key);
            if(group != null && group.size() > 0) {
                for (Observer observer : group) {
                    observer.update();
                }
            }

        }
    }

    public void register(Observer observer) {
        this.register(null, observer);
    }

    /**
     * Only the default group is searched. Overloads are chosen by static type: a reference typed
     * Observer, or the literal null, lands here, while one typed Object calls unregister(Object)
     * and drops a whole group.
     */
    public void unregister(Observer observer) {
        synchronized(this) {
            CopyOnWriteArrayList<Observer> observers = this.mObserverMap.get(this.mDefaultTag);
            if(observers != null && observers.contains(observer)) {
                observers.remove(observer);
            }

        }
    }

    public void unregisterAll() {
        synchronized(this) {
            if(this.mObserverMap.size() > 0) {
                this.mObserverMap.clear();
            }

        }
    }

    /**
     * A group is put into the map only when an observer is actually added. A duplicate under the
     * same tag is ignored, so that observer is updated once per notification, while the same
     * observer under two tags is updated once per tag by notifyObservers().
     */
    public void register(Object tag, Observer observer) {
        if(observer == null) {
            throw new NullPointerException("observer == null");
        } else {
            synchronized(this) {
                if(tag == null) {
                    tag = this.mDefaultTag;
                }

                CopyOnWriteArrayList<Observer> observers = this.mObserverMap.get(tag);
                if(observers == null) {
                    observers = new CopyOnWriteArrayList<>();
                }

                if(!observers.contains(observer)) {
                    observers.add(observer);
                    this.mObserverMap.put(tag, observers);
                }

            }
        }
    }

    public void unregister(Object tag) {
        synchronized(this) {
            if(tag == null) {
                tag = this.mDefaultTag;
            }

            if(this.mObserverMap.containsKey(tag)) {
                this.mObserverMap.remove(tag);
            }

        }
    }

    public void notifyObservers() {
        synchronized(this) {
            for (Map.Entry<Object, CopyOnWriteArrayList<Observer>> entry : this.mObserverMap.entrySet()) {
                for (Observer observer : this.mObserverMap.get(entry.getKey())) {
                    observer.update();
                }
            }

        }
    }

    public void unregister(Object tag, Observer observer) {
        if(observer == null) {
            return;
        }
        synchronized(this) {
            if(tag == null) {
                tag = this.mDefaultTag;
            }

            if(this.mObserverMap.containsKey(tag)) {
                CopyOnWriteArrayList<Observer> observers = this.mObserverMap.get(tag);
                if(observers.contains(observer)) {
                    observers.remove(observer);
                }
            }

        }
    }
}
