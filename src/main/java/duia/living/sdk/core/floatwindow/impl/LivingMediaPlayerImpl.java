/*
 * Implements DWLiveListener with every callback left empty. A subclass listens to a live room by
 * overriding only the events it needs, and the rest are dropped. Since the bodies do nothing,
 * calling super from an override has no effect.
 */
package duia.living.sdk.core.floatwindow.impl;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;

import java.util.ArrayList;

/**
 * 直播间监听的空实现，子类只覆盖关心的回调
 */
public class LivingMediaPlayerImpl implements DWLiveListener {
    @Override
    public void onLiveStatus(DWLive.PlayStatus playStatus) {
    }

    @Override
    public void onStreamStart() {
    }

    @Override
    public void onStreamEnd(boolean ended) {
    }

    /**
     * History chat arrives as one list, which is dropped here unless a subclass overrides this.
     */
    @Override
    public void onHistoryChatMessage(ArrayList<ChatMessage> messages) {
    }

    @Override
    public void onSilenceUserChatMessage(ChatMessage chatMessage) {
    }

    /**
     * With no override, a kick-out is ignored by this listener.
     */
    @Override
    public void onKickOut(int type) {
    }

    @Override
    public void onPageChange(String docId, String docName, int width, int height, int pageNum, int docTotalPage) {
    }

    @Override
    public void onPrivateChat(PrivateChatInfo info) {
    }

    @Override
    public void onPracticePublish(PracticeInfo info) {
    }

    @Override
    public void onPracticStatis(PracticeStatisInfo info) {
    }

    @Override
    public void onPracticeClose(String practiceId) {
    }

    @Override
    public void onUserCountMessage(int count) {
    }

    @Override
    public void onInformation(String information) {
    }

    @Override
    public void onPublicChatMessage(ChatMessage chatMessage) {
    }

    @Override
    public void onPracticeStop(String practiceId) {
    }

    @Override
    public void onPracticeSubmitResult(PracticeSubmitResultInfo info) {
    }
}
