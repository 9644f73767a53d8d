// Stand-in for the CC (bokecc) classroom SDK's ZGBaseHelper (not in the tree): holds the shared
// Zego room engine, which the stand-in engine has ready at once.
package com.bokecc.sskt.base.zego;

import com.zego.zegoliveroom.ZegoLiveRoom;

public class ZGBaseHelper {
    public enum ZGBaseState { WaitInitState, InitSuccessState, InitFailureState }

    private static final ZGBaseHelper instance = new ZGBaseHelper();
    private final ZegoLiveRoom zegoLiveRoom = new ZegoLiveRoom();

    public static ZGBaseHelper sharedInstance() {
        return instance;
    }

    public ZGBaseState getZGBaseState() {
        return ZGBaseState.InitSuccessState;
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return zegoLiveRoom;
    }
}
