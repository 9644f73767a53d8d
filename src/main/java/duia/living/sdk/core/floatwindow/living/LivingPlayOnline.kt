/*
 * Live player callbacks that act only on stream start and stream end, forwarding both to
 * LivingCCKitControl. Every other callback from LivingMediaPlayerImpl is overridden with an empty
 * body, so chat, practice, document, kick-out and status events are ignored here. The class is
 * open, so a subclass can override any of these hooks.
 */
package duia.living.sdk.core.floatwindow.living

import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.pojo.ChatMessage
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo

import duia.living.sdk.core.floatwindow.impl.LivingMediaPlayerImpl

/**
 * 功能描述：直播播放器定义
 *
 */
open class LivingPlayOnline : LivingMediaPlayerImpl() {
    override fun onLiveStatus(playStatus: DWLive.PlayStatus?) {
    }

    override fun onStreamStart() {
        LivingCCKitControl.playerStart()
    }

    override fun onHistoryChatMessage(arrayList: java.util.ArrayList<ChatMessage>?) {
    }

    override fun onSilenceUserChatMessage(chatMessage: ChatMessage?) {
    }

    override fun onKickOut(type: Int) {
    }

    override fun onPageChange(
        docId: String?,
        docName: String?,
        width: Int,
        height: Int,
        pageNum: Int,
        docTotalPage: Int
    ) {
    }

    override fun onPrivateChat(privateChatInfo: PrivateChatInfo?) {
    }

    /**
     * Runs for every stream end regardless of the ended flag: the player end is signalled first,
     * then statistics are cancelled.
     */
    override fun onStreamEnd(ended: Boolean) {
        LivingCCKitControl.playerEnd()
        LivingCCKitControl.cancelStatistics()
    }

    override fun onPracticePublish(practiceInfo: PracticeInfo?) {
    }

    override fun onPracticStatis(practiceStatisInfo: PracticeStatisInfo?) {
    }

    override fun onPracticeClose(practiceId: String?) {
    }

    override fun onUserCountMessage(count: Int) {

    }

    override fun onInformation(information: String?) {
    }

    override fun onPublicChatMessage(chatMessage: ChatMessage?) {
    }

    override fun onPracticeStop(practiceId: String?) {
    }

    /**
     * Practice submission results, like the other practice callbacks, have no effect in this
     * class.
     */
    override fun onPracticeSubmitResult(practiceSubmitResultInfo: PracticeSubmitResultInfo?) {
    }


}
