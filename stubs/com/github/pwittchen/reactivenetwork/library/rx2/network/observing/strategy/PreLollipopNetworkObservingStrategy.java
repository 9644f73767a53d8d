// Stand-in for ReactiveNetwork (com.github.pwittchen:reactivenetwork-rx2): watches the
// connectivity broadcast and emits the current connectivity first and on every change.
package com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;

import io.reactivex.Observable;

public class PreLollipopNetworkObservingStrategy {

    public Observable<Connectivity> observeNetworkConnectivity(final Context context) {
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    emitter.onNext(Connectivity.create(c));
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            emitter.setCancellable(() -> context.unregisterReceiver(receiver));
            emitter.onNext(Connectivity.create(context));
        });
    }
}
