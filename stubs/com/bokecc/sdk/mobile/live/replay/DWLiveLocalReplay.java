// Stand-in for the CC (bokecc) live SDK's DWLiveLocalReplay (a downloaded class played from its
// unzipped folder): start() fails when the folder does not exist, else reports ready and starts
// the player (StandInPlayer).
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DWLiveLocalReplay {
    private static final DWLiveLocalReplay instance = new DWLiveLocalReplay();
    public final List<String> calls = new ArrayList<>();
    public String dir;
    private DWLiveLocalReplayListener listener;
    private DWReplayPlayer player;

    public static DWLiveLocalReplay getInstance() {
        return instance;
    }

    public void setReplayParams(DWLiveLocalReplayListener listener, DWReplayPlayer player, DocView docView, String dir) {
        this.listener = listener;
        this.player = player;
        this.dir = dir;
    }

    public void start() {
        calls.add("start");
        if (dir == null || !new File(dir).isDirectory()) {
            if (listener != null) listener.onException(new DWLiveException("no replay in " + dir));
            return;
        }
        if (listener != null) listener.onInitFinished();
        if (player != null) player.play();
    }

    public void onDestroy() {
        calls.add("onDestroy");
        listener = null;
        player = null;
    }
}
