// Stand-in for the CC (bokecc) live SDK's room listener: what the room reports while it plays.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;

import java.util.ArrayList;

public interface DWLiveListener {
    void onLiveStatus(DWLive.PlayStatus playStatus);

    void onStreamStart();

    void onStreamEnd(boolean ended);

    void onHistoryChatMessage(ArrayList<ChatMessage> messages);

    void onSilenceUserChatMessage(ChatMessage chatMessage);

    void onKickOut(int type);

    void onPageChange(String docId, String docName, int width, int height, int pageNum, int docTotalPage);

    void onPrivateChat(PrivateChatInfo info);

    void onPracticePublish(PracticeInfo info);

    void onPracticStatis(PracticeStatisInfo info);

    void onPracticeClose(String practiceId);

    void onUserCountMessage(int count);

    void onInformation(String information);

    void onPublicChatMessage(ChatMessage chatMessage);

    void onPracticeStop(String practiceId);

    void onPracticeSubmitResult(PracticeSubmitResultInfo info);
}
