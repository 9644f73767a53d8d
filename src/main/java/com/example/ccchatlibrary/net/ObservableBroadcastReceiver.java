/*
 * Abstract broadcast receiver that keeps observer lists grouped by an arbitrary key.
 * notifyObservers walks every key while locked on the receiver and calls update on each observer
 * in that key's list, so notifications from several threads never overlap.
 */
package com.example.ccchatlibrary.net;

import android.content.BroadcastReceiver;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 观察者模式 + 广播接收者  类似于直播间被观察者接口
 */

public abstract class ObservableBroadcastReceiver extends BroadcastReceiver {
    private final Map<Object, CopyOnWriteArrayList<Observer>> observers
            = new ConcurrentHashMap<>();

    //通知观察者广播
    public void notifyObservers() {
        synchronized (this) {
            Iterator it = observers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                // Reads the list again through get using the entry's key instead of taking the
                // entry's value.
                CopyOnWriteArrayList<Observer> observers = this.observers.get(pairs.getKey());
                // A CopyOnWriteArrayList iterates over a snapshot, so observers added or removed
                // during update do not disturb this loop.
                for (Observer observer : observers) {
                    observer.update();
                }
            }
        }
    }

}
