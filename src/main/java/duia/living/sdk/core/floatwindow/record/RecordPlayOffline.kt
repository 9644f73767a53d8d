/*
 * Local replay listener. Init finished starts the player through RecordCCKitControl, and any
 * exception ends it; the class is open for subclasses.
 */
package duia.living.sdk.core.floatwindow.record

import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplayListener

/**
 * 功能描述：离线（本地）回放监听
 */
open class RecordPlayOffline : DWLiveLocalReplayListener {
    override fun onInitFinished() {
        RecordCCKitControl.playerStart()
    }

    override fun onException(e: DWLiveException?) {
        RecordCCKitControl.playerEnd()
    }
}
