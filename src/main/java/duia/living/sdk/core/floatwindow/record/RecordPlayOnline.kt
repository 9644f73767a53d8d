/*
 * Online replay listener. Init finished starts the player through RecordCCKitControl, and any
 * exception, even null, ends it.
 */
package duia.living.sdk.core.floatwindow.record

import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener

/**
 * 功能描述：在线回放监听
 */
open class RecordPlayOnline : DWLiveReplayListener {
    override fun onInitFinished() {
        RecordCCKitControl.playerStart()
    }

    override fun onException(e: DWLiveException?) {
        RecordCCKitControl.playerEnd()
    }
}
