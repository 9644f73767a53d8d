// Stand-in for the CC (bokecc) live SDK's DWLive (the CC cloud live room). Login succeeds for any
// room id and reports on the main thread; a room with no id fails. start() starts the stream: the
// listener hears onStreamStart and the player starts (StandInPlayer). Calls are recorded in `calls`.
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;
import java.util.List;

public class DWLive {
    public enum PlayStatus { PLAYING, PREPARING }

    private static final DWLive instance = new DWLive();
    public final List<String> calls = new ArrayList<>();
    public LoginInfo loginInfo;
    public String docBackgroundColor;
    private DWLiveLoginListener loginListener;
    private DWLiveListener listener;
    private DWLivePlayer player;

    public static DWLive getInstance() {
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    public void startLogin() {
        calls.add("startLogin");
        final DWLiveLoginListener l = loginListener;
        final boolean ok = loginInfo != null && !TextUtils.isEmpty(loginInfo.getRoomId());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) return;
            if (ok) l.onLogin(); else l.onException(new DWLiveException("room not found"));
        });
    }

    public void setDWLivePlayParams(DWLiveListener listener, Context context, DocView docView, DWLivePlayer player) {
        this.listener = listener;
        this.player = player;
    }

    public void start() {
        calls.add("start");
        if (listener != null) listener.onStreamStart();
        if (player != null) player.play();
    }

    public void stop() { calls.add("stop"); }

    public void disConnectSpeak() { calls.add("disConnectSpeak"); }

    public void onDestroy() {
        calls.add("onDestroy");
        listener = null;
        player = null;
    }

    public void changeDocBackgroundColor(String color) {
        docBackgroundColor = color;
    }
}
