/*
 * Declares the Retrofit endpoints of the question-bank backend, one method per server path. Most
 * methods send a HashMap as the request body, which the Gson converter registered in
 * QbankRetrofitManager turns into JSON. They return an RxJava2 Observable of BaseModle<T>, and the
 * HTTP call starts only when the Observable is subscribed. Two methods work differently: getVideo
 * is a GET with the id placed in the path, and findCommonShareList posts form fields and returns
 * QbankShareContentVo without the BaseModle wrapper. QbankRetrofitManager.getQbankService and
 * getKtQbankService both build proxies of this interface, and each proxy sends to its own base
 * host with its own interceptors.
 */
package com.evdanix.qbank.network

import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbank.bean.HomeWorkEntity
import com.evdanix.qbank.bean.PapersBrushEntity
import com.evdanix.qbank.bean.QbankShareContentVo
import com.evdanix.qbank.bean.QbankToolsEntity
import com.evdanix.qbank.bean.QuestionRecordEntity
import com.evdanix.qbank.bean.answer.CollectEntity
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.SubmitEntity
import com.evdanix.qbank.bean.answer.VideoEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 数据请求接口
 */
interface QbankBaseService {

    /**
     * 各个科目的考试信息
     */
    @POST("subject/examinfos")
    fun getExamInfos(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<HomeExamInfosEntity>>>

    /**
     * 用户信息
     */
    @POST("subject/userinfo")
    fun getUserInfo(@Body map: HashMap<String, Any>): Observable<BaseModle<HomeUserInfoEntity>>

    /**
     * 各个题库的信息
     */
    @POST("subject/modelinfos")
    fun getModelInfos(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<HomeModelInfoEntity>>>

    /**
     * 试卷列表
     */
    @POST("papers/list")
    fun getPapersList(@Body map: HashMap<String, Any>): Observable<BaseModle<PapersEntity>>

    /**
     * 试卷所有城市
     */
    @POST("/papers/cities")
    fun getPapersCities(@Body map: HashMap<String, Any>): Observable<BaseModle<PapersEntity>>

    /**
     * 科目列表
     */
    @POST("subject/list")
    fun getSubjectList(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<HomeSubjectEntity>>>

    /**
     * 视频解析
     */
    @GET("/cc/getVideo/{videoId}")
    fun getVideo(@Path("videoId") id: String): Observable<BaseModle<List<VideoEntity>>>

    /**
     * ✅收藏、❌取消收藏
     */
    @POST("titles/collect")
    fun collectTitle(@Body collectEntity: CollectEntity): Observable<BaseModle<Any>>

    /**
     * 提交答案
     */
    @POST("titles/submits")
    fun submitAnswers(@Body data: SubmitEntity): Observable<BaseModle<PaperEntity>>

    /**
     * 分享文案
     * @param appType
     * @param shareTypeId 分享类型
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    fun findCommonShareList(@Field("appType") appType: Int, @Field("shareTypeId") shareTypeId: Int): Observable<QbankShareContentVo>


    /**
     * 做题进度
     */
    @POST("/papers/brush")
    fun getPapersBrush(@Body map: HashMap<String, Any>): Observable<BaseModle<PapersBrushEntity>>

    /**
     * 专项列表
     */
    @POST("papers/specials")
    fun getSpecials(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<SpecialListEntity>>>

    /**
     * 做题报告
     */
    @POST("reports/reports")
    fun getReports(@Body map: HashMap<String, Any>): Observable<BaseModle<ReportEntity>>

    /**
     * 逐题讲解练习
     */
    @POST("titles/titles")
    fun getChapterDetailList(@Body map: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    /**
     * 考点练测
     */
    @POST("papers/points")
    fun getPapersPoints(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<TestingPointsEntity>>>

    /**
     * 章节练习
     */
    @POST("papers/chapters")
    fun getChapters(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<TestChapterEntity>>>

    /**
     * 做题记录
     */
    @POST("records/didList")
    fun getDidRecords(@Body map: HashMap<String, Any>): Observable<BaseModle<List<QuestionRecordEntity>>>

    /**
     * 知识点测试
     */
    @POST("titles/statistic")
    fun getTitleStatistic(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<TestingPointsEntity>>>

    /**
     * 智能练习/只练我错的
     */
    @POST("titles/do_titles")
    fun getDoTitles(@Body map: HashMap<String, Any>): Observable<BaseModle<WrongTopicNewsetEntity>>

    /**
     * Posts the body map unchanged to titles/txjxTitles and yields the PaperEntity result.
     * getTxjxPapers uses the same path, the same body type and the same result type, so callers
     * can use either method. A change to this endpoint must be made in both declarations.
     */
    @POST("titles/txjxTitles")
    fun loadTxjxTitles(@Body map: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    /**
     * 重置做题狀態
     */
    @POST("titles/resetDoTitle")
    fun resetDoTitle(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * 易错题、重点题 的同步数据
     */
    @POST("/syncData")
    fun syncData(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * 获取答题卡数据
     *  与【逐题讲解列表】同一个接口
     */
    @POST("/titles/titles")
    fun fetchTitles(@Body map: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    /**
     * 用户反馈
     */
    @POST("/feed/back")
    fun sendFeedback(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * 标记错题
     */
    @POST("/titles/marked")
    fun markTitle(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * Declared the same way as loadTxjxTitles, with the same relative path. The base URLs built in
     * QbankRetrofitManager carry no path of their own, so relative paths here and paths with a
     * leading slash, such as /titles/titles in fetchTitles, resolve to the same address.
     */
    @POST("titles/txjxTitles")
    fun getTxjxPapers(@Body map: HashMap<String, Any>): Observable<BaseModle<PaperEntity>>

    /**
     * 删除错题
     */
    @POST("titles/del")
    fun deleteTitle(@Body map: HashMap<String, Any>): Observable<BaseModle<String>>

    /**
     * 题库工具
     */
    @POST("subject/tools")
    fun getTools(@Body map: HashMap<String, Any>): Observable<BaseModle<List<QbankToolsEntity>>>

    /**
     * 作业系统列表
     */
    @POST("papers/homework/list")
    fun getHomeworkList(@Body map: HashMap<String, Any>): Observable<BaseModle<List<HomeWorkEntity>>>

    /**
     * PDF导出
     */
    @POST("/pdf")
    fun exportPdf(@Body map: HashMap<String, Any>): Observable<BaseModle<ExportPdfVo>>

    /**
     * PDF导出 作业
     */
    @POST("/pdf/homework")
    fun exportHomeworkPdf(@Body map: HashMap<String, Any>): Observable<BaseModle<ExportPdfVo>>

    /**
     * AI智能做题弹窗
     */
    @POST("points/ai/info")
    fun getAiInfo(@Body map: HashMap<String, Any>): Observable<BaseModle<ArrayList<AiInfoEntity>>>

    /**
     * 做题报告弹窗-用户做题信息
     */
    @POST("reports/reports_pop")
    fun getReportPop(@Body map: HashMap<String, Any>): Observable<BaseModle<ReportPopEntity>>

    /**
     * 考点更新
     */
    @POST("points/update")
    fun updatePoints(@Body map: HashMap<String, Any>): Observable<BaseModle<HomePointsUpdateEntity>>

    /**
     * 查询科目模块考点状态
     */
    @POST("/subject/model/point")
    fun queryModelPoint(@Body map: HashMap<String, Any>): Observable<BaseModle<Boolean>>

    /**
     * 题型专项
     */
    @POST("subject/titleTypes")
    fun getTopicTrainingList(@Body map: HashMap<String, Any>): Observable<BaseModle<QbankTopicTrainingEntity>>
}
