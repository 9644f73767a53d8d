/*
 * Lets the host start the module's screens, load its data and send it commands. Screen methods
 * build an Intent from the host's loose parameter map and open it through start. Data methods go
 * through request, which runs the call on the io scheduler, returns to the main thread and passes
 * the result on as JSON made by the shared Gson. initQBank must be called before any bus request
 * is handled; onRequest then sends each keyed request to a service call, a screen, a download
 * action or a PDF action. number turns the host's values into numbers, which can arrive as numbers
 * or as strings.
 */
package com.evdanix.qbank.api

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.HomeWorkEntity
import com.evdanix.qbank.bean.PapersBrushEntity
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.network.QbankRetrofitManager
import com.evdanix.qbank.ui.chapter.QbankLv2ChapterActivity
import com.evdanix.qbank.ui.home.QbankHomeNActivity
import com.evdanix.qbank.ui.list.QbankHistoryActivity
import com.evdanix.qbank.ui.list.QbankPSCListActivity
import com.evdanix.qbank.ui.recite.QbankReciteActivity
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity
import com.evdanix.qbank.ui.wrongset.QbankQuestionRecordActivity
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.utils.AppContextHolder
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.textdown.download.courseware.TextDownTaskInfo
import com.evdanix.textdown.helper.TextDownHelper
import com.evdanix.textdown.helper.TaskInfoHelper
import com.evdanix.textdown.helper.DownDatabase
import com.evdanix.textdown.dao.TextDownBeanDao
import com.evdanix.qbank.utils.ExportPdfHelper
import com.evdanix.tool_core.utils.FileProviderUtils
import java.io.File
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The module's entry points that the host reaches by name through QbankTransferHelper and
 * QbankInitHelper: opening its screens, loading data for the host (answers go back through
 * QbankTransferHelper.on*Success/on*Error), and initQBank, which starts serving the requests the
 * host posts on LiveEventBus "LiveEventBus-request" ({key, value}; replies on
 * "LiveEventBus-<name>-result", "" meaning failure).
 */
object QbankRouterHelper {

    private val gson = Gson()
    /**
     * observeForever keeps its observer until it is removed, and nothing here removes it, so this
     * flag stops a second call from adding a second observer.
     */
    private var serving = false

    @JvmStatic
    fun initQBank() {
        if (serving) return
        serving = true
        LiveEventBus.get("LiveEventBus-request", HashMap::class.java).observeForever(Observer { request -> onRequest(request) })
    }

    @JvmStatic
    fun qbankToHomePage() {
        start(Intent(AppContextHolder.getContext(), QbankHomeNActivity::class.java))
    }

    /** The answering records of the current subject. */
    @JvmStatic
    fun qbankToRecord() {
        start(Intent(AppContextHolder.getContext(), QbankQuestionRecordActivity::class.java))
    }

    /** The wrong-question set. params: type, mId (the subject or source id), info (extra map), currentPage. */
    @JvmStatic
    fun qbankToWrongSet(params: HashMap<*, *>) {
        // If currentPage is missing or is not a number, the page is 0.
        start(setIntent(QbankWrongTopicSetActivity::class.java, params).putExtra("currentPage", number(params["currentPage"]).toInt()))
    }

    /** The collection set. params: type, mId, info. */
    @JvmStatic
    fun qbankToCollectSet(params: HashMap<*, *>) {
        start(setIntent(QbankCollectSetActivity::class.java, params))
    }

    private fun setIntent(screen: Class<*>, params: HashMap<*, *>): Intent {
        // If type is missing, it is 0. mId is added only when the host gave one, so the screen can
        // tell when it is absent. info is added only when it is a HashMap; any other value is
        // dropped.
        val intent = Intent(AppContextHolder.getContext(), screen).putExtra("type", number(params["type"]).toInt())
        if (params["mId"] != null) intent.putExtra("mId", number(params["mId"]).toLong())
        (params["info"] as? HashMap<*, *>)?.let { intent.putExtra("info", it) }
        return intent
    }

    /** params: source, state, id, userPaperId, examId, mockType, classId, classInfo, classifyId, examGameEndTime, paperName, workClass. */
    @JvmStatic
    fun qbankToAnswerPage(params: HashMap<*, *>) {
        // Missing numbers fall back to these defaults: state -1, mockType 1, classId -1,
        // examGameEndTime -1, workClass -1, examId 0. id, userPaperId, classifyId and paperName
        // must be strings or absent, and classInfo must be a HashMap or absent; any other type
        // throws a ClassCastException.
        QbankIntentBuilder(AppContextHolder.getContext(), number(params["source"]).toInt(), number(params["state"], -1).toInt())
            .setQbankId(params["id"] as String?)
            .setPaperNumber(params["userPaperId"] as String?)
            .setExamId(number(params["examId"]).toLong())
            .setMockType(number(params["mockType"], 1).toInt())
            .setClassId(number(params["classId"], -1).toInt())
            .setClassInfo(params["classInfo"] as HashMap<*, *>?)
            .setClassifyId(params["classifyId"] as String?)
            .setExamGameEndTime(number(params["examGameEndTime"], -1).toLong())
            .setPaperName(params["paperName"] as String?)
            .setWorkClass(number(params["workClass"], -1).toInt())
            .launch()
    }

    @JvmStatic
    fun qbankSubjectDataRequest(ykUserId: Long) {
        request(QbankRetrofitManager.getQbankService().getSubjectList(hashMapOf("skuId" to QbankAppInfo.getAppId(), "userId" to ykUserId)),
            { QbankTransferHelper.onSubjectDataSuccess(it) }, { QbankTransferHelper.onSubjectDataError() })
    }

    @JvmStatic
    fun qbankUserInfoRequest(userId: Long, lenumId: Long) {
        request(QbankRetrofitManager.getQbankService().getUserInfo(hashMapOf("skuId" to QbankAppInfo.getAppId(), "userId" to userId, "subId" to lenumId)),
            { QbankTransferHelper.onUserInfoSuccess(it) }, { QbankTransferHelper.onUserInfoError() })
    }

    @JvmStatic
    fun getHomeWorkList(sySubjectId: Int, sySkuId: Long) {
        request(QbankRetrofitManager.getQbankService().getHomeworkList(hashMapOf("subId" to sySubjectId, "skuId" to sySkuId)),
            { QbankTransferHelper.onHomeWorkSuccess(it) }, { QbankTransferHelper.onHomeWorkError() })
    }

    @JvmStatic
    fun qbankPapersBrushRequest(lenumId: Long) {
        request(QbankRetrofitManager.getQbankService().getPapersBrush(hashMapOf("subId" to lenumId)),
            { QbankTransferHelper.onBrushSuccess(it) }, { QbankTransferHelper.onBrushError() })
    }

    private fun onRequest(request: HashMap<*, *>) {
        val value = request["value"]
        // The subId sent with keys 1, 2 and 7 comes from QbankAppInfo.getSyncTime().
        val subId = QbankAppInfo.getSyncTime()
        val service = QbankRetrofitManager.getQbankService()
        // The key goes through number, so "3" works the same as 3. A key that matches no branch,
        // such as 16, is ignored.
        when (number(request["key"]).toInt()) {
            1 -> reply("getExamInfos", service.getExamInfos(hashMapOf("subId" to subId)))
            // A string value is parsed to a Double, so "1" is sent as 1.0, while an Int value is
            // sent as it is. A missing value is sent as 0.
            2 -> reply("getTestChapter", service.getChapters(hashMapOf("subId" to subId, "isSequence" to number(value))))
            // value must be a Map. Its keys are turned into strings, and a null value throws a
            // NullPointerException.
            3 -> reply("getPapersList", service.getPapersList(HashMap((value as Map<*, *>).entries.associate { it.key.toString() to it.value!! })))
            4 -> start(Intent(AppContextHolder.getContext(), QbankPSCListActivity::class.java).putExtra("code", 2))
            5 -> start(Intent(AppContextHolder.getContext(), QbankLv2ChapterActivity::class.java).putExtra("chapterId", number(value, -1).toLong()))
            6 -> start(Intent(AppContextHolder.getContext(), QbankHistoryActivity::class.java))
            7 -> reply("getSpecials", service.getSpecials(hashMapOf("subId" to subId, "isSequence" to number(value))))
            8 -> TextDownHelper.addTask(value as TextDownTaskInfo)
            // State 2 resumes the task; any other state pauses it.
            9 -> (value as TextDownTaskInfo).let { if (it.state == 2) TextDownHelper.getInstance().resumeTask(it) else TextDownHelper.getInstance().pauseTask(it) }
            // Only true pauses every task; any other value resumes them all.
            10 -> TaskInfoHelper.getInstance().allTaskInfo.forEach { if (value == true) TextDownHelper.getInstance().pauseTask(it) else TextDownHelper.getInstance().resumeTask(it) }
            11 -> LiveEventBus.get("LiveEventBus-getDownlondingList-result", String::class.java).post(gson.toJson(TaskInfoHelper.getInstance().allTaskInfo))
            // Posts straight to its own result channel without going through reply. Only entries
            // with downState 1 are sent.
            12 -> LiveEventBus.get("LiveEventBus-getDownlondList-result", String::class.java).post(gson.toJson(downBeans().list().filter { it.downState == 1 }))
            // Each task is paused before its task info is deleted.
            13 -> (value as List<*>).forEach { TextDownHelper.getInstance().pauseTask(it as TextDownTaskInfo); TaskInfoHelper.getInstance().deleteTaskInfo(it) }
            // Deletes the database rows that match the file's path, then the file on disk.
            14 -> (value as List<*>).forEach { downBeans().where(TextDownBeanDao.Properties.Filepath.eq((it as TextDownTaskInfo).filePath)).buildDelete().executeDeleteWithoutDetachingEntities(); File(it.filePath ?: "").delete() }
            15 -> exportHomework(value as Map<*, *>)
            17 -> openPdf(value as Map<*, *>)
            18 -> start(Intent(AppContextHolder.getContext(), QbankReciteActivity::class.java)
                .putExtra("QBANK_AI_POINT_IDS", (value as? Map<*, *>)?.get("aiPointIds") as String?))
        }
    }

    /**
     * Returns a new query builder on every call, so conditions from one query never carry over to
     * the next.
     */
    private fun downBeans() = DownDatabase.getInstance().daoSession.textDownBeanDao.queryBuilder()

    /** The homework of the host's courses as a PDF to download; the outcome shows as ExportPdfHelper's dialogs. */
    private fun exportHomework(value: Map<*, *>) {
        // An "activity" entry is required and its absence throws; extraData may be null.
        val activity = value["activity"] as Activity
        @Suppress("UNCHECKED_CAST") val extra = value["extraData"] as HashMap<String, Any>?
        QbankRetrofitManager.getQbankService().exportHomeworkPdf(hashMapOf("courseIds" to (value["courseIds"] ?: ""),
            "leNumIds" to (value["leNumIds"] ?: ""), "attendClassId" to (value["attendClassId"] ?: 0)))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ExportPdfHelper.handleExportResult(activity, if (it.code == 200) it.result else null, extra) },
                { ExportPdfHelper.handleExportResult(activity, null, extra) })
    }

    /** Opens a downloaded PDF in a viewer; "" when the file is not there. */
    private fun openPdf(value: Map<*, *>) {
        val file = File(value["filePath"] as String? ?: "")
        if (!file.exists()) {
            LiveEventBus.get("LiveEventBus-openqbankpdf-result", String::class.java).post("")
            return
        }
        // A FileProvider content URI with a read grant lets another app's viewer open the file.
        start(Intent(Intent.ACTION_VIEW).setDataAndType(FileProviderUtils.getUriForFile(AppContextHolder.getContext(), file), "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        // "success" is posted as soon as the viewer is started; it does not confirm that the file
        // opened.
        LiveEventBus.get("LiveEventBus-openqbankpdf-result", String::class.java).post("success")
    }

    private fun <T> reply(name: String, call: Observable<BaseModle<T>>) {
        // On success the JSON result is posted to the channel of this name; on failure "" is
        // posted.
        request(call, { LiveEventBus.get("LiveEventBus-$name-result", String::class.java).post(it) },
            { LiveEventBus.get("LiveEventBus-$name-result", String::class.java).post("") })
    }

    /** Sends the request and hands the result, as JSON, to onSuccess (code 200), else calls onError. */
    private fun <T> request(call: Observable<BaseModle<T>>, onSuccess: (String) -> Unit, onError: () -> Unit) {
        // A code of 200 with a null result also counts as failure.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it.code == 200 && it.result != null) onSuccess(gson.toJson(it.result)) else onError() }, { onError() })
    }

    private fun start(intent: Intent) {
        // The context here need not be an Activity, and starting an activity from a context that
        // is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
        AppContextHolder.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * A Number is kept as it is, and a String is parsed as a Double. Anything else, or a string
     * that is not a number, gives the default: "12" gives 12.0, while "abc" or null gives 0.
     * Callers truncate with toInt, so "3.7" becomes 3.
     */
    private fun number(value: Any?, default: Number = 0): Number = (value as? Number) ?: (value as? String)?.toDoubleOrNull() ?: default
}
