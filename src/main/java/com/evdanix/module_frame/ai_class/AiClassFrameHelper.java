package com.evdanix.module_frame.ai_class;

import com.evdanix.ai_class.frame.AiBasicsCallBack;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

import java.util.List;

import android.content.Context;
import android.content.Intent;

import com.evdanix.frame.LoginFacade;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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
        Context context = com.evdanix.tool_core.helper.ApplicationsHelper.getContext();
        context.startActivity(new Intent(context, duia.living.sdk.living.play.view.LivingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
        Context context = com.evdanix.tool_core.helper.ApplicationsHelper.getContext();
        context.startActivity(new Intent(context, duia.living.sdk.record.play.view.RecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Whether the host shows the 518 WeChat official-account offer. */
    public boolean isShow518WXGZH() {
        return aiBasicsCallBack != null && aiBasicsCallBack.isShow518WXGZH();
    }

    /**
     * The Flutter screens' audio settings channel; the audio module that answers it is not in
     * this build, so the engine is left as it is.
     */
    public void registerBuglyForAudioFlutter(io.flutter.embedding.engine.FlutterEngine flutterEngine) {
    }

    /** Opens the audio page (the audio module's action), when the app has it. */
    public void jumpAudioPage(Context context) {
        Intent intent = new Intent("com.evdanix.ai_class.AUDIO").setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** Hands a class course's live room to the live module, as the open classes do (LiveJumper). */
    public static void playCourseLiving(boolean isMock, int classId, int groupId, int courseId, String classTypeTitle,
                                        String chapterName, String lectureName, String startTime, String endTime,
                                        String classTypeId, boolean hasClassChat, String redpackNotice, int type,
                                        CourseExtraInfoBean extraInfo, int skuId) {
        LVDataTransfer.LvData lvData = LVDataTransfer.getInstance().getLvData();
        lvData.liveId = String.valueOf(courseId);
        lvData.groupId = String.valueOf(groupId);
        APPLivingVodBean bean = courseBean(1, classId, courseId, lectureName, startTime, endTime, skuId);
        bean.liveId = lvData.liveId;
        APPLivingVodHelper.jumpLivingSDK(bean);
    }

    /**
     * Hands a class course's recording (online, or the downloaded file at filePath) to the live
     * module's player. classTypeId comes as the download's number or the class's id text.
     */
    public static void playCourseRecord(boolean isAudio, int classId, int groupId, int courseId, String classTypeTitle,
                                        String chapterName, String lectureName, String startTime, String endTime,
                                        Object classTypeId, boolean hasClassChat, int type, boolean isOffline,
                                        String filePath, CourseExtraInfoBean extraInfo, int skuId) {
        LVDataTransfer.LvData lvData = LVDataTransfer.getInstance().getLvData();
        lvData.liveId = String.valueOf(courseId);
        lvData.groupId = String.valueOf(groupId);
        if (isOffline) {
            Context context = com.evdanix.tool_core.helper.ApplicationsHelper.getContext();
            context.startActivity(new Intent(context, duia.living.sdk.record.play.view.RecordActivity.class)
                    .putExtra(duia.living.sdk.record.play.view.RecordActivity.OFFLINE_FILE_PATH, filePath).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        APPLivingVodBean bean = courseBean(4, classId, courseId, lectureName, startTime, endTime, skuId);
        bean.vodPlayUrl = lvData.liveId;
        bean.vodccLiveId = lvData.liveId;
        APPLivingVodHelper.jumpLivingHuiFang(bean);
    }

    /** The class, course and viewer of a live or replay jump, as LiveJumper fills them for an open class. */
    private static APPLivingVodBean courseBean(int action, int classId, int courseId, String lectureName, String startTime,
                                               String endTime, int skuId) {
        APPLivingVodBean bean = new APPLivingVodBean();
        bean.isLogin = LoginFacade.isLogin2();
        bean.setAction(action);
        if (bean.isLogin) {
            bean.picUrl = LoginFacade.getUserPic2();
            bean.username = LoginFacade.getUserName2();
            bean.userID = (int) LoginFacade.getUserId2();
            bean.userPassWord = LoginFacade.getPassWord2();
            bean.studentId = (int) LoginFacade.getStudentId2();
            if (LoginFacade.isVip2()) {
                bean.setAction(512);
            }
        }
        bean.classID = classId;
        bean.id = courseId;
        bean.courseId = courseId;
        bean.title = lectureName;
        bean.startTime = startTime;
        bean.endTime = endTime;
        bean.skuID = skuId;
        return bean;
    }

    public boolean isShowExportQBank() {
        return aiBasicsCallBack != null && aiBasicsCallBack.isShowExportQBank();
    }

    /** Where the class list's banner comes from (the host's course-home ad position). */
    public int getClassListAdPosition() {
        return aiBasicsCallBack == null ? 0 : aiBasicsCallBack.getCourseHomeAdPosition();
    }

    /** Whether the class list's first card sits on a white background; no host asks for it. */
    public boolean isAdapterFirstItemBgWrite() {
        return false;
    }

    /** The class list as the host wants it shown (the server's list when the host has no say). */
    public List<ClassListBean> handleCustomClassList(List<ClassListBean> classListBeans) {
        return aiBasicsCallBack == null ? classListBeans : aiBasicsCallBack.handleCustomClassList(classListBeans);
    }

    /** Fetches what a course needs beyond the timetable to be opened. */
    @SuppressWarnings("unchecked")
    public static void getCourseExtraInfo(int courseId, int classStudentId, int classTypeId, MVPModelCallbacks callbacks) {
        ServiceGenerator.getService(AiFrameApi.class)
                .getCourseExtraInfo(courseId, classStudentId, classTypeId)
                .compose(RxSchedulers.<CourseExtraInfoBean>compose())
                .subscribe(new BaseObserver<CourseExtraInfoBean>() {
                    @Override
                    protected void onSuccess(CourseExtraInfoBean result) {
                        callbacks.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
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

    /** The student's classes as last fetched (getClassListByNet), never null. */
    public static List<ClassListBean> getClassList() {
        List<ClassListBean> classes = getInstance().classLists;
        return classes == null ? new java.util.ArrayList<ClassListBean>() : classes;
    }

    /**
     * Fetches the student's classes (classes/class/list) and keeps them as the class list; the
     * callbacks hear the answer, a refusal or a failed request.
     */
    public static void getClassListByNet(final MVPModelCallbacks<Object> callbacks) {
        ServiceGenerator.getService(ClassListService.class)
                .getClassList((int) LoginFacade.getUserId2())
                .compose(RxSchedulers.<ClassListPage>compose())
                .subscribe(new BaseObserver<ClassListPage>() {
                    @Override
                    protected void onSuccess(ClassListPage page) {
                        getInstance().classLists = page == null ? null : page.classList;
                        callbacks.onSuccess(page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    /**
     * Opens a class's page in the AI-class module, the class going as extra "classListBean"; the
     * module's class screen answers the action "com.evdanix.ai_class.CLASS_HOME".
     */
    public static void jumpAiClassActivity(Context context, ClassListBean bean) {
        Intent intent = new Intent("com.evdanix.ai_class.CLASS_HOME")
                .setPackage(context.getPackageName())
                .putExtra("classListBean", bean);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the question bank's answer page (or its report, state 100) for a paper; the arguments
     * go to the question bank under their own names.
     */
    public void toAnswerPage(int source, int state, String id, String userPaperId, long examId, int mockType, int classId,
                             java.util.HashMap<String, Object> classInfo, String classifyId, long examGameEndTime, String paperName, int workClass) {
        com.evdanix.mock.utils.AnswerPageNavigator.startAnswerPage(source, state, id, userPaperId, examId, mockType, classId,
                classInfo, classifyId, examGameEndTime, paperName, workClass);
    }

    /** The question-bank menu (its subject) a sku's papers sit under. */
    public long getMenuIdBySkuId(int skuId) {
        return com.evdanix.frame.SkuFacade.getTkSubjectId(com.evdanix.tool_core.helper.ApplicationsHelper.getContext(), skuId);
    }

    /** Makes the given sku the question bank's current one. */
    public void resetTkSkuInfo(long skuId) {
        com.evdanix.frame.SkuFacade.setSkuId(com.evdanix.tool_core.helper.ApplicationsHelper.getContext(), skuId);
    }

    /** Makes the given subject the question bank's subject of the sku. */
    public void resetTkSubjectData(long skuId, String subjectName, int subjectId) {
        Context context = com.evdanix.tool_core.helper.ApplicationsHelper.getContext();
        com.evdanix.frame.SkuFacade.setTkSubjectId(context, skuId, subjectId);
        com.evdanix.frame.SkuFacade.setTkSubjectName(context, skuId, subjectId, subjectName);
    }

    interface ClassListService {
        @POST("classes/class/list")
        @FormUrlEncoded
        Observable<BaseModel<ClassListPage>> getClassList(@Field("userId") int id);
    }

    /** The answer of classes/class/list. */
    static class ClassListPage {
        List<ClassListBean> classList;
    }
}
