// Stand-in for the CC (bokecc) live SDK's local (downloaded) replay listener.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

public interface DWLiveLocalReplayListener {
    void onInitFinished();

    void onException(DWLiveException e);
}
