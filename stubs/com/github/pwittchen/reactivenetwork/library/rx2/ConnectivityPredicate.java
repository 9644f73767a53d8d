// Stand-in for ReactiveNetwork (com.github.pwittchen:reactivenetwork-rx2): filters of connectivity
// changes.
package com.github.pwittchen.reactivenetwork.library.rx2;

import android.net.NetworkInfo;

import io.reactivex.functions.Predicate;

public class ConnectivityPredicate {

    public static Predicate<Connectivity> hasState(final NetworkInfo.State... states) {
        return connectivity -> {
            for (NetworkInfo.State state : states) {
                if (connectivity.state() == state) return true;
            }
            return false;
        };
    }

    public static Predicate<Connectivity> hasType(final int... types) {
        return connectivity -> {
            for (int type : types) {
                if (connectivity.type() == type) return true;
            }
            return false;
        };
    }
}
