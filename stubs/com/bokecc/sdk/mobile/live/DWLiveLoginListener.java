// Stand-in for the CC (bokecc) live SDK's login callback: the room login succeeded, or failed.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

public interface DWLiveLoginListener {
    void onLogin();

    void onException(DWLiveException e);
}
