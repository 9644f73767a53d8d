/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the class module calls for class
 * lists, messages, homework, study records, calendars, résumés, feedback and tracking reports.
 * Most methods are form-encoded POSTs whose @Field parameters become form pairs, and they return
 * an RxJava Observable of a BaseModel envelope. A few break this pattern. The tracking, courseware
 * and WeChat template calls send a JSON @Body with explicit headers. searchRecord is a GET with
 * @Query parameters that returns a plain Call. downloadCourseware uses the QBankModel envelope,
 * and subscribeWeChatPushTemplate returns its result type with no envelope at all. The methods
 * share no state, so each request stands on its own and none must precede another.
 */
package com.evdanix.ai_class.api;

import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.CalendarDayDataBean;
import com.evdanix.ai_class.entity.CalendarMonthDataBean;
import com.evdanix.ai_class.entity.ChapterListEntity;
import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassChapterBeam;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnHWBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassLearnTkuBean;
import com.evdanix.ai_class.entity.ClassListTmpBean;
import com.evdanix.ai_class.entity.ClassLittleInfo;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ClassesTopEntity;
import com.evdanix.ai_class.entity.CoursewareRecordBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.FiltStatusBean;
import com.evdanix.ai_class.entity.MNCCDownInfoBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.entity.OpenWeChatPushTemplateResult;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.PushTemplate;
import com.evdanix.ai_class.entity.RollIsFillBean;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.entity.WorkAndProgressEntity;
import com.evdanix.ai_class.net.QBankModel;
import com.evdanix.ai_class.share.activity.entity.ShareActivityEntity;
import com.evdanix.ai_class.ui.home.event.VideoUrlBean;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.module_frame.ai_class.ResumeJobIntensionBean;
import com.evdanix.module_frame.ai_class.RollCardInfoEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AiClassApi {
    /**
     * 获取全景图顶部条
     */
    @POST("classes/class/list")
    @FormUrlEncoded
    Observable<BaseModel<ClassListTmpBean>> getClassList(@Field("userId") int id);

    /**
     * 获取全景图顶部条
     */
    @POST("classes/class/littleInfo")
    @FormUrlEncoded
    Observable<BaseModel<ClassLittleInfo>> getClassLittleInfo(@Field("id") long id);

    /**
     * 资讯的消息已读
     * */
    @POST("classes/readMessage")
    @FormUrlEncoded
    Observable<BaseModel<MyNewsBean>> readMessage(@Field("msgId") int id);

    /**
     * 蒙考的播放
     * */
    @POST("classes/getMockPlay")
    @FormUrlEncoded
    Observable<BaseModel<MockExamBean>> getMockPlay(@Field("mockId") long id);
    /**
     * 我的证书
     */
    @POST("classes/getProfessionalCertificate")
    @FormUrlEncoded
    Observable<BaseModel<List<CertificateEntity>>> getProfessionalCertificates(@Field("userId") int uid);

    /**
     * 进入即将到期超期复训班
     *  1：即将到期复训班
     *  2：复训班
     *  3：超期复训班
     */
    @POST("classes/getSitInOnExpireClasses")
    @FormUrlEncoded
    Observable<BaseModel<List<OtherClassBean>>> getSitInOnExpireClasses(@Field("classTypeId") long id, @Field("classStudentId") int classStudentId);

    /**
     * 签到专用的登录接口
     *
     * @param userId 用户id
     */
    @POST("activity/getSignInState")
    @FormUrlEncoded
    Observable<BaseModel<DakaInfoEntity>> getSignInState(@Field("userId") int userId);

    /**
     * 资讯里面做了不在提醒
     * */
    @POST("/classes/closeClass")
    @FormUrlEncoded
    Observable<BaseModel<String>> closeClass(@Field("classStudentId") long classStudentId, @Field("userId") long userId, @Field("studentId") long studentId, @Field("classTypeId") long classTypeId);
    /**
     * 资讯的消息全部已读
     * */
    @POST("classes/readAllMessage")
    @FormUrlEncoded
    Observable<BaseModel<String>> readAllMessage(@Field("userId") int userId);
    /**
     * 复训班的馆内合作状态
     * */
    @POST("salefission/getUserReceiveToken")
    @FormUrlEncoded
    Observable<BaseModel<UserReceiveTokenEntity>> getUserReceiveToken(@Field("userId") int id, @Field("classStudentId") long classStudentId);
    /**
     * 课程是否购买
     * */
    @POST("/video/getCourseState")
    @FormUrlEncoded
    Observable<BaseModel<String>> getCourseState(@Field("courseId") int courseId, @Field("userId") int userId);
    /**
     * 返回文件链接
     */
    @GET("v2/record/search")
    Call<MNCCDownInfoBean> searchRecord(@Query("recordid") String recordid,  @Query("userid") String userId, @Query("time") String time, @Query("hash") String hash);
    /**
     * 分享文章
     * */
    @POST("activity/getShareTitle")
    Observable<BaseModel<DakaShareMsgEntity>> getDakaShareMsg();

    /**
     * 分享活动
     * */
    @POST("activity/getActivityList")
    Observable<BaseModel<List<ShareActivityEntity>>> getActivityList();

    /**
     * 视频统计上报
     * */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/track/v1/000000001/video")
    Observable<BaseModel<String>> reportVideoStatistic(@Body RequestBody body);
    /**
     * 模考统计上报
     * */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/track/v2/oclick")
    Observable<BaseModel<String>> mockAiStatistic(@Body RequestBody body);
    /**
     * 课件下载
     * */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/rule/api/downloadCourseware/000000001")
    Observable<QBankModel<String>> downloadCourseware(@Body RequestBody body);

    /**
     * 支付的获取
     * */
    @POST("/order/discount/getPayInfo")
    @FormUrlEncoded
    Observable<BaseModel<String>> getPayInfo(@Field("orderId") String id);

    /**
     * 保险的信息
     * */
    @POST("studentInsurance/findStudentInsure")
    @FormUrlEncoded
    Observable<BaseModel<InsuranceBean>> findStudentInsure(@Field("insureId") long id, @Field("studentId") long studentId);
    /**
     * 复训班的课程问题
     * */
    @POST("classes/getStudentServiceAndStatus")
    @FormUrlEncoded
    Observable<BaseModel<ClassServiceAndStatusBean>> getStudentServiceAndStatus(@Field("studentId") long studentId, @Field("classId") long classId, @Field("classStudentId") long classStudentId, @Field("skuId") long skuId);
    /**
     * 开通微信推送模板
     * */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cgi-bin/message/template/subscribe")
    Observable<OpenWeChatPushTemplateResult> subscribeWeChatPushTemplate(@Query("access_token") String tk, @Body PushTemplate pt);

    /**
     * 获取微信 access_token
     */
    @POST("wechat/access_token")
    @FormUrlEncoded
    Observable<BaseModel<String>> getWeChatAccessToken(@Field("appType") int appType);

    /**
     * 设置置顶
     */
    @POST("classes/saveTop")
    @FormUrlEncoded
    Observable<BaseModel<ClassesTopEntity>> saveTop(@Field("userId") long userId, @Field("classStudentId") int classStudentId, @Field("topStatus") int topStatus);

    /**
     * 获取当前置顶状态
     */
    @POST("classes/userClassTopList")
    @FormUrlEncoded
    Observable<BaseModel<ClassesTopEntity>> getUserClassTopList(@Field("userId") long userId);

    /**
     * 删除已结束的班级
     */
    @POST("classes/delEndClass")
    @FormUrlEncoded
    Observable<BaseModel<String>> deleteEndClass(@Field("classStudentId") long classStudentId);

    /**
     * 接口查询全景图各个模块的消息状态
     * 班级切换时用
     * 6: 一封信
     * 7: 上课提醒
     * 8: 咨询
     * 9: 面试
     * 10: 模考
     * 11: 直播 （直播暂不控制）
     * 12: 复训班 （逻辑使用不到）
     */
    @POST("classes/getMessageState")
    @FormUrlEncoded
    Observable<BaseModel<Integer>> getMessageState(@Field("userId") long userId, @Field("type") int type);

    /**
     * 删除所有的信息
     */
    @FormUrlEncoded
    @POST("classes/delAllMessage")
    Observable<BaseModel<String>> delAllMessages(@Field("userId") int userId);
    /**
     * 有无一封信已读，
     * 这个仅批复训班
     */
    @FormUrlEncoded
    @POST("classes/findUserPosition")
    Observable<BaseModel<Long>> findUserPosition(@Field("userId") long userId, @Field("classId") long classId);
    /**
     * 获取资讯
     */
    @FormUrlEncoded
    @POST("classes/getAllMessage")
    Observable<BaseModel<List<MyNewsBean>>> getAllMessages(@Field("page") int page, @Field("userId") int userId);

    /**
     * 判断学生是否阅读了退费协议
     *
     * @param classStudentId 报名表主键ID
     */
    @POST("classes/checkClassAgreementStatus")
    @FormUrlEncoded
    Observable<BaseModel<FiltStatusBean>> checkClassAgreementStatus(@Field("classStudentId") int classStudentId);

    /**
     * 获取创新课用户进班时间及当天课程
     *
     * @param skuId 报错SKUID
     */
    @POST("common/getEntryTime")
    @FormUrlEncoded
    Observable<BaseModel<EntryTimeBean>> getEntryTime(@Field("skuId") int skuId);

    /**
     * 获取版本更新时的参数
     */

    @POST("privilege/getProUpParam")
    @FormUrlEncoded
    Observable<BaseModel<ProUpParamBean>> getProUpParam(@Field("userId") long userId);
    /**
     * 获取简历内容
     */
    @POST("resume/getMyResumeData")
    @FormUrlEncoded
    Observable<BaseModel<ResumeJobIntensionBean>> getMyResumeData(@Field("userId") long userId, @Field("type")int type);

    /**
     * 延迟复购的验证
     */
    @POST("salefission/saleFissionDelay")
    @FormUrlEncoded
    Observable<BaseModel<String>> delaySaleFission(@Field("classStudentId") long classStudentId);

    /**
     * 获取填充状态
     */
    @POST("classStudentDetail/getFill")
    @FormUrlEncoded
    Observable<BaseModel<RollIsFillBean>> getFillStatus(@Field("id") int id);


    /**
     * 保存简历求职意向
     * @param userId 用户id，
     * @param cateId 职业id,
     * @param sationId 岗位id
     */
    @POST("resume/recommendJob/resumeJobIntension/save")
    @FormUrlEncoded
    Observable<BaseModel<Object>> saveResumeJobIntension(@Field("userId") long userId, @Field("job") String job, @Field("salary") int salary, @Field("province") String province, @Field("pid") String pid, @Field("city") String city, @Field("cid") String cid,  @Field("cateId")int cateId, @Field("sationId")int sationId);

    /**
     * 更新学生信息
     */
    @POST("classStudentDetail/updateStudentInfo-V3")
    @FormUrlEncoded
    Observable<BaseModel<String>> updateStudentInfo(@Field("id") Long id, @Field("sid") String sid, @Field("userId") int userId, @Field("name") String name, @Field("level") String level, @Field("levelId") int levelId, @Field("recommendWork") int recommendWork);

    /**
     * 获取创新课填鸭计划页的作业与进度
     */
    @POST("classes/getClassHomeWorkAndStudyProgress")
    @FormUrlEncoded
    Observable<BaseModel<WorkAndProgressEntity>> getClassHomeWorkAndStudyProgress(@Field("token") String token);

    /**
     * 根据日期获取创新课作业内容列表
     *
     * @param scheduleSerialNum 当天课程顺序  TU_1
     * @param skuId             sku 编码
     * @param userId            用户ID
     * @param classStudentId    报名表 ID
     * @param classId           班级ID
     * @param studentId         学生ID
     * @param scheduleId        计划ID
     */
    @POST("tiku/homework/list")
    @FormUrlEncoded
    Observable<BaseModel<ClassLearnHWBean>> getHomeWorkList(@Field("scheduleSerialNum") String scheduleSerialNum,
                                                     @Field("skuId") int skuId,
                                                     @Field("userId") long userId,
                                                     @Field("classStudentId") int classStudentId,
                                                     @Field("classId") long classId,
                                                     @Field("studentId") long studentId,
                                                     @Field("scheduleId") long scheduleId);

    /**
     * 获取咨询信息模块
     *
     * @param clickSign     0 获取消息后会删除消息列表中的数据  1:查询消息
     * @param clickoffsetid 0 当前不存在下一条可读信息
     *                      <p>
     *                      >0 当前存在下一条可读信息
     */
    @POST("duiaBbs/classBbsNotice/f-n-n")
    @FormUrlEncoded
    Observable<BaseModel<NoticeBean>> getClassBbsNotice(@Field("s") int clickSign, @Field("ct") int clickoffsetid, @Field("ci") int classId, @Field("uid") int uid);

    /**
     * 查询当前有效并含有开课课程章节列表(创新课)
     * 注释：旧班级：classId,userId,studentId这三个字段必须传，新班级则需要groupId
     *
     * @param groupId        新班主键
     * @param classStudentId 班级报名表主键
     * @param classId        旧班主键
     * @param userId         用户ID
     * @param studentId      学生信息表ID
     */
    @POST("classes/getCurrentChapterList")
    @FormUrlEncoded
    Observable<BaseModel<ChapterListEntity>> getCurrentChapterList(@Field("auditClassId") int groupId, @Field("classStudentId") int classStudentId, @Field("classId") int classId, @Field("userId") int userId, @Field("studentId") int studentId);

    /**
     * 查询当前有效并含有开课课程章节列表(不传旁听班级)
     *
     * @param classStudentId 班级报名表主键
     * @param classId        班主键
     * @param userId         用户ID
     * @param studentId      学生信息表ID
     */
    @POST("classes/getCurrentChapterList")
    @FormUrlEncoded
    Observable<BaseModel<ChapterListEntity>> getCurrentChapterListByClass(@Field("classStudentId") int classStudentId, @Field("classId") int classId, @Field("userId") int userId, @Field("studentId") int studentId);

    /**
     * 查询用户可旁听的班级
     *
     * @param classTypeId 班级类型 6:1V1
     * @param classId     班级ID
     * @param startDate   开始时间
     * @param userId      用户ID
     */
    @POST("classes/getSitInOnClasses")
    @FormUrlEncoded
    Observable<BaseModel<OtherClassListBean>> getSitInOnClasses(@Field("classTypeId") int classTypeId, @Field("classId") int classId,@Field("startDate") long startDate,@Field("userId")long userId);

    /**
     * 补充学科以及视频方向
     * 此接口的视频地址是直接返回操作里面，不是直接点击播放的那种地址
     * @param skuCode 科目
     * @param videoWay 视频方向默认就是 1，这个有新班的视频接口控制
     */
    @POST("video/getInsuranceVideoUrl")
    @FormUrlEncoded
    Observable<BaseModel<List<VideoUrlBean>>> getInsuranceVideoUrl(@Field("videoLine") int skuCode, @Field("videoType") int videoWay, @Field("videoId") String id);

    /**
     * 保存试听馆记录
     */
    @POST("classes/saveAuditRecord")
    @FormUrlEncoded
    Observable<BaseModel<String>> saveAuditRecord(@Field("classTypeId") long classTypeId,@Field("classId") long classId,@Field("startDate") long startDate,@Field("userId")long userId);


    /**
     * 获取蒙课相关信息
     */
    @POST("/video/getMengKeLiveInfo")
    @FormUrlEncoded
    Observable<BaseModel<MengKeLiveInfo>> getMengKeLiveInfo(@Field("userId") long classTypeId,@Field("videoId") String classId);

    /**
     * 复购大礼包刷新公益百科卡片信息
     */
    @POST("activity/card/doc")
    @FormUrlEncoded
    Observable<BaseModel<DakaShareMsgEntity.DakaShareContentEntity>> getDakaShareContent(@Field("dayNum")int dayNum);

    /**
     * 资讯-一封信
     * 非面试班类型学生获取复训班BBS话题列表
     */
    @POST("duiaBbs/bbsTopic/m-v-t")
    @FormUrlEncoded
    Observable<BaseModel<List<BbsRecordBean>>> getBbsTopicRecords(@Field("uid") int userId, @Field("ut") int ut);

    /**
     * 获取班级信息
     */
    @POST("duiaBbs/classBbs/gt-cls-bbs")
    @FormUrlEncoded
    Observable<BaseModel<ClassBBSInfoBean>> getClassBbsInfo(@Field("classId") long classId, @Field("uid") long uid, @Field("ut") int ut);

    /**
     * 下载课件记录
     */
    @POST("classes/downLoadCoursewareRecord")
    @FormUrlEncoded
    Observable<BaseModel<List<CoursewareRecordBean>>> downLoadCoursewareRecord(@Field("studentId") int studentId, @Field("time") long time);

    /**
     * 上传课件记录
     */
    @POST("classes/uploadClassCoursewareRecord")
    @FormUrlEncoded
    Observable<BaseModel<String>> uploadClassCoursewareRecord(@Field("userId") int userId, @Field("classRecords") String record);

    /**
     * 下载录播记录
     */
    @POST("classes/downLoadClassRecord")
    @FormUrlEncoded
    Observable<BaseModel<List<VideoRecordingBean>>> downloadClassRecords(@Field("studentId") int studentId, @Field("time") long time);

    /**
     * 上传录播记录
     */
    @POST("classes/uploadClassRecord")
    @FormUrlEncoded
    Observable<BaseModel<String>> uploadClassRecord(@Field("userId") int userId, @Field("classRecords") String record);

    /**
     * 下载题库记录
     */
    @POST("tiku/tikuRecord-V3")
    @FormUrlEncoded
    Observable<BaseModel<List<TikuRecordBeanV3>>> getTikuRecord(@Field("userId") int userId, @Field("studentId") int
            studentId);


    /**
     * 获取用户做题记录
     *
     * @param skuId 报错SKUID
     * @param limit  每页条数
     * @param pageIndex 页码
     */
    @POST("tiku/recordOfDoing")
    @FormUrlEncoded
    Observable<BaseModel<List<ClassLearnTkuBean>>> getRecordOfDoing(@Field("skuId") int skuId,
                                                             @Field("userId") long userId,
                                                             @Field("limit") int limit,
                                                             @Field("pageIndex") int pageIndex);

    /**
     * 上传BBS的记录
     */
    @POST("duiaBbs/classBbsNotice/n-a")
    @FormUrlEncoded
    Observable<BaseModel<String>> updateBbsNoticeStatus(@Field("uid") int uid, @Field("a") int action, @Field("nid") int nid, @Field("ci") int ci);

    /**
     * 创新课模拟真题
     *
     * @param classId 班主键
     * @param skuId   科目CODEID
     * @param userId  当前用户id
     */
    @POST("classes/classMockExam")
    @FormUrlEncoded
    Observable<BaseModel<MockExamPackBean>> getClassMockExam(@Field("classId") long classId, @Field("skuId") long skuId, @Field("userId") long userId);

    /**
     * 根据月日获取当月数据(创新课)
     *
     * @param userId      用户ID
     * @param currentDate 当前月日
     */
    @POST("classes/day/course")
    @FormUrlEncoded
    Observable<BaseModel<CalendarDayDataBean>> getDayCourse(@Field("userId") int userId, @Field("todayTime") long currentDate);

    /**
     * 根据用户ID获取当月数据(创新课)
     *
     * @param userId      用户ID
     * @param startTime   开始月份时间
     * @param endTime     结束月份时间
     */
    @POST("classes/month/course")
    @FormUrlEncoded
    Observable<BaseModel<CalendarMonthDataBean>> getMonthCourse(@Field("userId") int userId, @Field("startTime") long startTime, @Field("endTime") long endTime);

    /**
     * 创新课简短的班级信息
     *
     * @param userId 用户ID
     * @param studentId 学生ID
     * @param classStudentId 班级ID
     */
    @POST("classes/shortInfo")
    @FormUrlEncoded
    Observable<BaseModel<ClassShortInfo>> getShortClassInfo(@Field("userId") int userId, @Field("studentId") long studentId, @Field("classStudentId") long classStudentId);

    /**
     * 报班时选择考试城市获取学生编号
     * @param userId  当前用户id
     */
    @POST("classes/getStudent")
    @FormUrlEncoded
    Observable<BaseModel<RollCardInfoEntity>> getStudentInfo(@Field("userId") long userId);



    /**
     * 创新课学习报告
     *
     * @param groupId 班主键
     * @param classSku 科目CODEID
     * @param scheduleSerialNum 课节SN
     * @param userId  当前用户id
     */
    @POST("classes/classLearningReportNew_V2")
    @FormUrlEncoded
    Observable<BaseModel<ClassLearnReportBean>> getClassLearningReport(@Field("classId") int groupId,@Field("classSku") int classSku,@Field("scheduleSerialNum") String scheduleSerialNum,@Field("currentScheduleId") long  currentScheduleId ,@Field("userId") long userId);

    /**
     * 上传讲义记录
     */
    @POST("classes/uploadClassTbookRecord")
    @FormUrlEncoded
    Observable<BaseModel<String>> uploadClassTbookRecord(@Field("userId") int userId, @Field("classRecords") String record);

    /**
     * 下载讲义记录
     */
    @POST("classes/downLoadTbookRecord")
    @FormUrlEncoded
    Observable<BaseModel<List<TBookRecordEntity>>> downloadTbookRecords(@Field("studentId") int studentId, @Field("time") long time);

    /**
     * 提交直播预告提醒
     */
    @POST("classes/saveUserSubscribe")
    @FormUrlEncoded
    Observable<BaseModel<String>> saveUserSubscribe(@Field("rid") long rid, @Field("type") int type,@Field("userId") long userId, @Field("businessType") String businessType);

    /**
     * 我的关注取消关注后用于判读是否显示直播预告提醒消息
     */
    @POST("classes/getWrokCollect")
    @FormUrlEncoded
    Observable<BaseModel<List<ClassChapterBeam>>> getWorkCollectList(@FieldMap HashMap<String,Object> paramsMap);

    /**
     * 获取服务反馈
     */
    @POST("member/getServiceFeedback")
    @FormUrlEncoded
    Observable<BaseModel<FeedbackBean>> getServiceFeedback(@Field("userId") long userId);

    /**
     * 课程评价
     * @param recordId 流水id
     * @param evaluation 评价总分 0未评价 1已评价，
     * @param star 分数
     */
    @POST("member/saveServiceEvaluate")
    @FormUrlEncoded
    Observable<BaseModel<Boolean>> saveServiceEvaluate(@Field("userId") long userId,@Field("recordId") int recordId,@Field("evaluation") int evaluation,@Field("star") int star,@Field("feeling") String feeling);

    /**
     * 获取原口播
     * @param forignId 原班级id
     * @param currentSku 当前sku编码 如：UTE_1
     * @param userId 当前登录者id
     */
    @POST("classes/classfamousDialogue")
    @FormUrlEncoded
    Observable<BaseModel<TeacherDialogueBean>> getClassFamousDialogue(@Field("classId") long forignId,@Field("skuId") int currentSku,@Field("userId") long userId);
    /**
     * 获取原口播
     * @param forignId 原班级id
     * @param currentSku 当前sku编码 如：UTE_1
     * @param userId 当前登录者id
     */
    @POST("classes/classfamousDialogueList")
    @FormUrlEncoded
    Observable<BaseModel<List<TeacherDialogueBean>>> getClassFamousDialogueList(@Field("classId") long forignId, @Field("skuId") int currentSku, @Field("userId") long userId);

    /**
     * 复训班获取面试预约
     */
    @POST("/classes/getClassInterviewAppoint")
    @FormUrlEncoded
    Observable<BaseModel<ClassInterViewBean>> getClassInterviewAppoint(@Field("classId") int classId, @Field("userId") int userId);
}
