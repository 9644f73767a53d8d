package com.evdanix.module_frame.ai_class;

import com.evdanix.ai_class.frame.AiBasicsCallBack;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

import java.util.List;

/**
 * State the AI-class module shares with the app: the user's pinned class ids, cleared when the
 * user logs out.
 */
public class AiClassFrameHelper {
    private static volatile AiClassFrameHelper instance;

    private List<Integer> classTopIds;

    private RollCardInfoEntity rollCardInfo;

    /** The student's classes as last fetched. */
    private List<ClassListBean> classLists;

    /** The host app's hooks; the host sets them at start. */
    private AiBasicsCallBack aiBasicsCallBack;

    public static AiClassFrameHelper getInstance() {
        if (instance == null) {
            synchronized (AiClassFrameHelper.class) {
                if (instance == null) {
                    instance = new AiClassFrameHelper();
                }
            }
        }
        return instance;
    }

    public List<Integer> getClassTopIds() {
        return classTopIds;
    }

    public void setClassTopIds(List<Integer> classTopIds) {
        this.classTopIds = classTopIds;
    }

    public List<ClassListBean> getClassLists() {
        return classLists;
    }

    public void setClassLists(List<ClassListBean> classLists) {
        this.classLists = classLists;
    }

    public void setAiBasicsCallBack(AiBasicsCallBack aiBasicsCallBack) {
        this.aiBasicsCallBack = aiBasicsCallBack;
    }

    public boolean isShowClassCheck() {
        return aiBasicsCallBack != null && aiBasicsCallBack.isShowClassCheck();
    }

    public boolean isSkuHasJF(long skuId) {
        return aiBasicsCallBack != null && aiBasicsCallBack.isSkuHasJF(skuId);
    }

    /**
     * Hands a mock-exam talk's live room to the live module: type 1 is a CC room, type 2 a Gensee
     * room.
     */
    public static void playMockLiving(String startTime, String endTime, int classId, int courseId, int type,
                                      String ccRoomId, String playPass, String genseeId, String courseName,
                                      int authorityUserId, String teacherName, String liveRoomSignature,
                                      int liveType, boolean isMock, int redpackNotice, int skuId) {
        LVDataTransfer.LvData lvData = LVDataTransfer.getInstance().getLvData();
        lvData.liveId = type == 1 ? ccRoomId : genseeId;
        lvData.groupId = String.valueOf(classId);
        lvData.play_pass = playPass;
        lvData.username = teacherName;
    }

    /**
     * Hands a mock-exam talk's recording to the live module's player.
     */
    public static void playMockRecord(String startTime, String endTime, int classId, int courseId, int type,
                                      String ccRoomId, String videoId, String ccLiveId, String playPass,
                                      String genseeId, String courseName, int authorityUserId, String teacherName,
                                      String liveRoomSignature, boolean isMock, int skuId) {
        LVDataTransfer.LvData lvData = LVDataTransfer.getInstance().getLvData();
        lvData.liveId = type == 1 ? ccLiveId : genseeId;
        lvData.groupId = String.valueOf(classId);
        lvData.play_pass = playPass;
        lvData.username = teacherName;
    }

    public boolean isShowExportQBank() {
        return aiBasicsCallBack != null && aiBasicsCallBack.isShowExportQBank();
    }

    /** Keeps the student's latest roll-card answer. */
    public void updateUseByRollCardInfo(RollCardInfoEntity rollCardInfo) {
        this.rollCardInfo = rollCardInfo;
    }

    /** Drops the logged-out user's AI-class data. */
    public static void appLoginOut() {
        getInstance().classTopIds = null;
        getInstance().classLists = null;
    }
}
