// Stand-in for the CC (bokecc) live SDK's online replay listener.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

public interface DWLiveReplayListener {
    void onInitFinished();

    void onException(DWLiveException e);
}
