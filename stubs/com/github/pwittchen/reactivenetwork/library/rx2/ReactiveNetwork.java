// Stand-in for ReactiveNetwork (com.github.pwittchen:reactivenetwork-rx2), which no registry here
// serves: connectivity changes as an Observable.
package com.github.pwittchen.reactivenetwork.library.rx2;

import android.content.Context;

import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.PreLollipopNetworkObservingStrategy;

import io.reactivex.Observable;

public class ReactiveNetwork {

    public static Observable<Connectivity> observeNetworkConnectivity(Context context, PreLollipopNetworkObservingStrategy strategy) {
        return strategy.observeNetworkConnectivity(context);
    }
}
