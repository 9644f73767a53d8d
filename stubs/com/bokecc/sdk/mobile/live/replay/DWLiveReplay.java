// Stand-in for the CC (bokecc) live SDK's DWLiveReplay (a recorded class from the CC cloud):
// start() reports the replay ready and starts the player (StandInPlayer). Calls are recorded.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;

import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;
import java.util.List;

public class DWLiveReplay {
    private static final DWLiveReplay instance = new DWLiveReplay();
    public final List<String> calls = new ArrayList<>();
    public String docBackgroundColor;
    public DocView docView;
    private DWLiveReplayListener listener;
    private DWReplayPlayer player;

    public static DWLiveReplay getInstance() {
        return instance;
    }

    public void setReplayParams(DWLiveReplayListener listener, Context context, DWReplayPlayer player, DocView docView) {
        this.listener = listener;
        this.player = player;
        this.docView = docView;
    }

    public void setReplayDocView(DocView docView) {
        this.docView = docView;
    }

    public void start() {
        calls.add("start");
        if (listener != null) listener.onInitFinished();
        if (player != null) player.play();
    }

    public void changeDocBackgroundColor(String color) {
        docBackgroundColor = color;
    }

    public void onDestroy() {
        calls.add("onDestroy");
        listener = null;
        player = null;
        docView = null;
    }
}
