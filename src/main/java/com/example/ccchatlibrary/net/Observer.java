package com.example.ccchatlibrary.net;

/**
 * Told by an ObservableBroadcastReceiver when its broadcast arrives.
 */
public interface Observer {
    void update();
}
