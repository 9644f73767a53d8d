/*
 * Hooks into the danmaku cache stuffer with empty callbacks, so nothing is prepared before drawing
 * or released afterwards.
 */
package duia.living.sdk.core.dialog

import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer

class LivingRedPacketCacheStufferAdapter:BaseCacheStuffer.Proxy() {
    override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
    }

    override fun releaseResource(danmaku: BaseDanmaku) {
    }
}
