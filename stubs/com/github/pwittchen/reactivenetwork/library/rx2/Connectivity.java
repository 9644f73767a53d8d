// Stand-in for ReactiveNetwork (com.github.pwittchen:reactivenetwork-rx2), which no registry here
// serves: the state and type of the active network.
package com.github.pwittchen.reactivenetwork.library.rx2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {
    private final NetworkInfo.State state;
    private final int type;

    private Connectivity(NetworkInfo.State state, int type) {
        this.state = state;
        this.type = type;
    }

    public static Connectivity create(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? new Connectivity(NetworkInfo.State.DISCONNECTED, -1) : new Connectivity(info.getState(), info.getType());
    }

    public NetworkInfo.State state() {
        return state;
    }

    public int type() {
        return type;
    }
}
