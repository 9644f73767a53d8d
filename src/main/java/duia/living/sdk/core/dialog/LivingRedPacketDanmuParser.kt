/*
 * Gives the danmaku view an empty collection, so parsing yields no items.
 */
package duia.living.sdk.core.dialog

import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser

class LivingRedPacketDanmuParser:BaseDanmakuParser() {
    override fun parse(): Danmakus {
        return Danmakus()
    }
}
