/*
 * Backs the answer screen: it reads launch extras, loads a paper through PaperApi, turns it into
 * one flat list of titles and reports state to the page through LiveData. initFromIntent must run
 * before loadPaper, because it sets the source, ids and paperMode that the request and later
 * branches depend on. On success, onPaperLoaded adjusts status and button visibility, inserts
 * placeholder entries (-8 after the last title, -9 section headers in mode 3), appends wrong-topic
 * pages for sources -100 and -101, and rebuilds titles with TitleTypeMapper and
 * ChildTitleExpander. The per-title actions and submitPaper work on that list, skip placeholders
 * (titleId <= 0) and send results back as action codes.
 */
package com.evdanix.qbank.ui.answer.presenter

import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.BaseModle
import com.evdanix.qbank.bean.QbankToolsEntity
import com.evdanix.qbank.bean.answer.CollectEntity
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.SubmitEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.network.BaseModleObserver
import com.evdanix.qbank.network.RequestState
import com.evdanix.qbank.ui.answer.api.PaperApi
import com.evdanix.qbank.view.QbankAnswerGuideView
import io.reactivex.Flowable
import io.reactivex.Observer
/**
 * 答题页 ViewModel：加载试卷、整理题目列表、提交答案、收藏与移除题目。
 */
class AnswerPresenter : QbankBaseViewModel() {

    /**
     * Created on first use, so nothing is built until the first request.
     */
    private val mAnswerModel: PaperApi by lazy { PaperApi() }

    /**
     * Set only after onPaperLoaded passes its early return for an already-submitted paper.
     */
    private var paperLoaded = false

    private var dataLoaded = false

    /** 正在请求试卷时为 true。 */
    private var requesting = false

    private var guideVisible = false

    /** 已展示过答题引导。 */
    private var guideShown = false

    private var toolsVisible = false

    /** 工具列表中含 toolsCoder 为 1 的工具。 */
    private var toolsUnlocked = false

    /** 由 [paperSource] 推出的答题模式。 */
    private var paperMode = 0

    /** 试卷来源。 */
    private var paperSource = 0

    /** 试卷状态，100 表示已交卷。 */
    var paperStatus = 0
        private set

    /**
     * Sent with the paper request and the removal request.
     */
    private var sessionId: String? = null

    /**
     * Sent with the paper, removal and collection requests; the collection only attaches it when
     * it is non-null.
     */
    private var classInfo: HashMap<String, Any>? = null

    /**
     * loadPaper writes modelType into this map (3 for wrong analysis, 4 for auto submit); for
     * source 20, a stored Int 1 here selects paperMode 2.
     */
    private var paperParams: HashMap<String, Any>? = null

    private var classifyId: String? = null

    /**
     * Selects request mode 3 and makes getPaperCount use errorCount instead of totalCount.
     */
    private var wrongAnalysis = false

    /**
     * Forces paperMode 6 and request mode 4, and makes every loaded paper count as submitted
     * (status 100).
     */
    private var autoSubmit = false

    /** 多合一题当前显示的子题下标。 */
    private var childIndex = 0

    /**
     * When true, each merged wrong-topic page is also published through ListLiveDataManager.
     */
    private var syncData = false

    /** 当前试卷；错题分页加载时，后续页的题目追加到这里。 */
    private var paper: PaperEntity? = null

    /**
     * Stays -1 when the extra is absent.
     */
    private var paperId: Long = -1

    private var subjectId: Int = -1

    private var courseId: Int = -1

    /**
     * The extra is removed from the Intent right after reading, so a second read of the same
     * Intent does not see it again.
     */
    private var jumpTitleId: Long = -1

    private var mockType: Int = 1

    private var examEndTime: Long = -1

    /**
     * Passed unchanged to requestPaper.
     */
    private var timeStamp: Long = -1

    /**
     * Passed to the paper and removal requests, and used as the collection source for sources -100
     * and -101.
     */
    private var listPoint: Int = -1

    /**
     * Also copied into extParams under "workClass", so it is sent with every submitPaper call.
     */
    private var workClass: Int = -1

    /**
     * Sent as extParams with each submitPaper call.
     */
    private var extParams: HashMap<String, Any> = HashMap()

    /**
     * Flat list with placeholders included; it is cleared and refilled on each load, and this same
     * instance is posted and returned by getTitles, so holders see later changes.
     */
    private val titles = ArrayList<TitleEntity>()

    private var navigationEnabled = true

    /** 分页页码。 */
    private var pageNum = 1

    /** 当前题目位置，退出保存时据此记录最后作答的题。 */
    private var jumpPosition = -1

    /**
     * The visibility values are View.VISIBLE or View.GONE; postValue lets network callbacks update
     * them from any thread.
     */
    val submitVisible = MutableLiveData<Int>()
    val answerCardVisible = MutableLiveData<Int>()
    val backVisible = MutableLiveData<Int>()
    val timerVisible = MutableLiveData<Int>()
    val nextVisible = MutableLiveData<Int>()
    val prevVisible = MutableLiveData<Int>()
    val bottomVisible = MutableLiveData<Int>()
    /**
     * Holds hadCollected (0 or 1) of the title passed to updateTitleButtons.
     */
    val collectedState = MutableLiveData<Int>()
    val removedState = MutableLiveData<Boolean>()

    val titlesLiveData = MutableLiveData<ArrayList<TitleEntity>>()
    val paperLiveData = MutableLiveData<PaperEntity>()
    /**
     * Posted only when a submitPaper call made with showProgress succeeds.
     */
    val resultPaperLiveData = MutableLiveData<PaperEntity>()

    /** 交给页面处理的事件码。 */
    val actionLiveData = MutableLiveData<Int>()

    /** 要显示的答题引导，取值见 [QbankAnswerGuideView]。 */
    val guideLiveData = MutableLiveData<Int>()

    /** 试卷已交卷时回传其 userPaperId。 */
    val userPaperIdLiveData = MutableLiveData<String>()


    /**
     * 拉取试卷，成功后交给 [onPaperLoaded]。
     */
    fun loadPaper() {
        // Cleared again on success or failure (states 1 and 0), but not while the request is still
        // in progress (state 2).
        requesting = true
        // Wrong analysis wins over auto submit; when neither is set, any modelType already in the
        // map is left as the caller put it.
        if (wrongAnalysis) {
            paperParams?.put("modelType", 3)
        } else if (autoSubmit) {
            paperParams?.put("modelType", 4)
        }
        // The mode argument follows the same order: 3 for wrong analysis, otherwise 2 unless auto
        // submit, which gives 4.
        mAnswerModel.requestPaper(
            paperSource,
            sessionId,
            paperId,
            if (wrongAnalysis) 3 else if (!autoSubmit) 2 else 4,
            subjectId,
            classInfo,
            paperParams as HashMap<String, Any?>?,
            pageNum,
            timeStamp,
            listPoint,
            object : BaseModleObserver<PaperEntity>() {
                override fun updateState(resource: RequestState<PaperEntity>?) {
                    // States used in these callbacks: 1 means success with data, 2 means in
                    // progress, 0 means failure with a code.
                    val state = resource?.state
                    when (state) {
                        1 -> {
                            setRequesting(false)

                            // An empty result while wrong-topic pages are being added to an
                            // existing paper means there is no further page, so the current list
                            // is kept and only a toast is shown.
                            if (resource!!.data?.titleTypes.isNullOrEmpty()) {
                                if ((paperSource == -100 || paperSource == -101) && paper != null) {
                                    postToast("已经是最后一题了")
                                } else {
                                    postDismissProgress()
                                    postContentState()
                                }
                            } else {
                                onPaperLoaded(resource.data!!)
                            }
                        }
                        2 -> {
                            // The first load shows the progress dialog; later wrong-topic pages
                            // only show a toast.
                            if ((paperSource != -100 && paperSource != -101) || paper == null) {
                                postShowProgress()
                            } else {
                                postToast("更多试题加载中...")
                            }
                        }
                        0 -> {
                            setRequesting(false)

                            // A failed later page steps pageNum back so a retry asks for the same
                            // page again; for example, a caller that raised pageNum to 3 ends up
                            // with 2.
                            if ((paperSource == -100 || paperSource == -101) && paper != null) {
                                postToast("")
                                setPageNum(pageNum - 1)
                            } else {
                                postDismissProgress()

                                // Code 552 is passed to the page as action 9 instead of showing
                                // the error state.
                                if (resource?.code == 552) {
                                    actionLiveData.postValue(9)
                                } else {
                                    postErrorState()
                                }
                            }
                        }
                    }
                }
            })

    }

    /**
     * Needs a loaded paper; both the paper and the chosen count are force-unwrapped.
     */
    fun getPaperCount(): Int {
        return if (wrongAnalysis) {
            paper!!.errorCount!!

        } else {
            paper!!.totalCount!!

        }
    }

    fun isRequesting() = requesting

    fun isDataLoaded() = dataLoaded

    fun isNavigationEnabled() = navigationEnabled

    fun isToolsVisible() = toolsVisible

    fun isToolsUnlocked() = toolsUnlocked

    fun isGuideShown() = guideShown

    fun isGuideVisible() = guideVisible

    fun isPaperLoaded() = paperLoaded

    /**
     * Posts action 1 when nothing is answered, 2 when fewer than totalCount are answered, and 3
     * otherwise; for example, totalCount 10 with 7 answered posts 2.
     */
    fun checkSubmitState() {
        val number = countAnswered()
        if (number == 0) {
            actionLiveData.postValue(1)
        } else if (paper!!.totalCount!! > number) {//漏题
            actionLiveData.postValue(2)
        } else {
            actionLiveData.postValue(3)
        }

    }

    fun setRequesting(requesting: Boolean) {
        this.requesting = requesting
    }

    fun setDataLoaded(dataLoaded: Boolean) {
        this.dataLoaded = dataLoaded
    }

    fun setNavigationEnabled(navigationEnabled: Boolean) {
        this.navigationEnabled = navigationEnabled
    }

    fun setToolsVisible(toolsVisible: Boolean) {
        this.toolsVisible = toolsVisible
    }

    fun setToolsUnlocked(toolsUnlocked: Boolean) {
        this.toolsUnlocked = toolsUnlocked
    }

    fun setGuideShown(guideShown: Boolean) {
        this.guideShown = guideShown
    }

    fun setGuideVisible(guideVisible: Boolean) {
        this.guideVisible = guideVisible
    }

    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    fun getClassifyId(): String? {
        return classifyId
    }

    fun getTitles(): ArrayList<TitleEntity> {
        return titles
    }

    fun getCourseId(): Int {
        return courseId
    }

    fun getPaperParams(): HashMap<String, Any>? {
        return paperParams
    }

    fun getWorkClass(): Int {
        return workClass
    }

    fun getPageNum(): Int {
        return pageNum
    }

    fun getPaper(): PaperEntity? {
        return paper
    }

    fun getPaperMode(): Int {
        return paperMode
    }

    fun getSubjectId(): Int {
        return subjectId
    }

    fun getClassInfo(): HashMap<String, Any>? {
        return classInfo
    }

    fun getJumpTitleId(): Long {
        return jumpTitleId
    }

    fun getExamEndTime(): Long {
        return examEndTime
    }

    fun getPaperId(): Long {
        return paperId
    }

    fun getSessionId(): String? {
        return sessionId

    }


    fun getMockType(): Int {
        return mockType
    }


    fun getJumpPosition(): Int {
        return jumpPosition
    }

    fun setJumpPosition(jumpPosition: Int) {
        this.jumpPosition = jumpPosition
    }

    fun getPaperSource(): Int {
        return paperSource
    }

    fun setChildIndex(childIndex: Int) {
        this.childIndex = childIndex
    }


    /** 把题目转换成提交用的结构。 */
    private fun toSubmitTitle(title: TitleEntity): SubmitEntity.TitleEntity {
        // Copies id, answers and time; scoring fields are added below only for typeModel 6, 7 and
        // 10.
        return SubmitEntity.TitleEntity().also {
            it.titleId = title.titleId
            it.answers = title.userAnswers
            it.useTime = title.useTime
            // In mode 3, userScore is sent only when it is 0 or more; other modes send isRight as
            // 0 or 1 from status, or null for any other status.
            if (title.typeModel == 7 || title.typeModel == 6 || title.typeModel == 10) {
                if (paperMode == 3) {
                    if (title.userScore >= 0) {
                        it.score = title.userScore
                    }
                } else {
                    it.isRight = when (title.status) {
                        0 -> 0
                        1 -> 1
                        else -> null
                    }
                }
            }
        }
    }

    /**
     * Defaults when an extra is missing: source 2, status -1, jumpPosition 0, mockType 1, and -1
     * for the numeric ids.
     */
    fun initFromIntent(intent: Intent) {
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 2)
        paperStatus = intent.getIntExtra("QBANK_PAPER_STATE", -1)
        sessionId = intent.getStringExtra("")
        paperId = intent.getLongExtra("", -1)
        subjectId = intent.getIntExtra("", -1)
        jumpTitleId = intent.getLongExtra("QBANK_JUMP_TITLE_ID", -1)
        jumpPosition = intent.getIntExtra("QBANK_JUMP_POSITION", 0)
        classInfo = intent.getSerializableExtra("QBANK_CLASS_INFO") as? HashMap<String, Any>
        paperParams = intent.getSerializableExtra("") as? HashMap<String, Any>
        mockType = intent.getIntExtra("qbank_mock_type", 1)
        classifyId = intent.getStringExtra("QBANK_CLASSIFY_ID")
        examEndTime = intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1)
        wrongAnalysis = intent.getBooleanExtra("QBANK_WRONG_ANALYSIS", false)
        autoSubmit = intent.getBooleanExtra("", false)
        timeStamp = intent.getLongExtra("", -1)
        listPoint = intent.getIntExtra("QBANK_LIST_POINT", -1)
        workClass = intent.getIntExtra("QBANK_WORK_CLASS", -1)
        extParams["workClass"] = workClass
        syncData = intent.getBooleanExtra("QBANK_SYNC_DATA", false)

        courseId = intent.getIntExtra("", -1)

        intent.removeExtra("QBANK_JUMP_TITLE_ID")

        // Maps the source to a mode; for example, source 3 gives mode 3, -100 gives 4 and an
        // unlisted source gives 1.
        this.paperMode = when (paperSource) {
            -101 -> 5
            -100 -> 4
            1, 2, 4, 18 -> 2
            3, 5, 9, 16 -> 3

            // The check compares against the Int 1, so only an Integer 1 stored under modelType
            // selects mode 2.
            20 -> if (paperParams?.get("modelType") == 1) {
                2
            } else {
                1
            }

            else -> 1
        }
        // Auto submit overrides every mapping above.
        if (this.autoSubmit) {
            this.paperMode = 6
        }

    }

    /**
     * Runs from onPaperLoaded after the status changes there, so a forced 100 or -1 ends up in
     * paperStatus; for source 20, it replaces the mode chosen from the Intent (paper modelType 2
     * gives 1, anything else gives 2).
     */
    fun updatePaperState(paper: PaperEntity) {
        if (paperSource == 20) {
            paperMode = if (paper.modelType == 2) {
                1
            } else {
                2
            }
        }


        paperStatus = paper.status

    }

    /** 占位题 -8 取前一题的 id，-9 取后一题的 id。 */
    fun getTitleIdAt(index: Int): Long {
        // Placeholders resolve to a real neighbour; for [-9, A, B, -8], index 3 returns B's id and
        // index 0 returns A's id, while typeModel 4 returns the child at childIndex.
        val title = titles[index]

        return when (title.titleId) {
            -8L -> getTitleIdAt(index - 1)
            -9L -> getTitleIdAt(index + 1)
            else -> resolveTitle(title).titleId
        }

    }

    /** 查询工具列表，含 toolsCoder 为 1 的工具时标记工具可用。 */
    fun loadTools(id: Long) {
        // Only success is handled, and the flag is only ever set to true here.
        mAnswerModel.getToolsList(id, object : BaseModleObserver<List<QbankToolsEntity>>() {
            override fun updateState(resource: RequestState<List<QbankToolsEntity>>?) {
                val state = resource?.state
                when (state) {
                    1 -> {
                        for (toolsEntity in resource!!.data!!) {
                            if (toolsEntity.toolsCoder == 1) {
                                setToolsUnlocked(true)
                                break
                            }
                        }
                    }
                }
            }
        } as Observer<BaseModle<List<QbankToolsEntity>>>)
    }


    /** 单题提交，已移除的题目不提交。 */
    fun submitTitle(title: TitleEntity) {
        // Removed titles are not sent; the result goes to a callback that ignores it.
        if (title.isRemove) {
            return
        }
        // Fill-in titles gather the first answer of each child into the parent's userAnswers,
        // because each child built by ChildTitleExpander holds one blank; a child without answers
        // contributes "".
        if (title.typeModel == 9) {
            val size = title.childTitles.size
            title.userAnswers = ArrayList()
            for (i in 0 until size) {
                title.userAnswers.add(i, title.childTitles[i].userAnswers?.get(0) ?: "")
            }
        }
        val titleEntity = toSubmitTitle(title)
        val submitEntity = SubmitEntity().also {
            it.titles = mutableListOf(titleEntity)
            it.examType = 3
            it.type = 11
            // noRemove comes from a stored preference int that defaults to 0.
            it.noRemove = SPUtils.getInstance("").getInt("", 0)
        }
        // Marks the shared list as changed before the request is sent, whatever the outcome.
        ListLiveDataManager.getInstance().setChange(true)
        mAnswerModel.submitPaper(submitEntity, NoOpPaperCallback())
    }

    /** 移除指定位置的题目。 */
    fun removeTitle(position: Int) {
        // For typeModel 4 the request targets the child at childIndex, not the parent.
        val title: TitleEntity = titles[position]
        val entity = if (title.typeModel == 4) {
            title.childTitles[childIndex]
        } else {
            title
        }
        mAnswerModel.requestTitleList(sessionId, classInfo, listPoint, entity.titleId, object : BaseModleObserver<String>() {
            override fun updateState(resource: RequestState<String>?) {
                val state = resource?.state
                when (state) {
                    1 -> {
                        ListLiveDataManager.getInstance().setChange(true)
                        entity.isRemove = true
                        // After removal, submitTitle skips this entry and showTitleMenu stops
                        // posting action 7 for it.
                        updateTitleButtons(entity)

                        postDismissProgress()
                    }
                    0 -> {
                        postToast("")
                        postDismissProgress()
                    }
                    2 -> postShowProgress()
                }
            }
        })
    }

    /**
     * 处理拉到的试卷：调整状态与按钮显隐，补入占位题，合并分页数据并展开为题目列表。
     */
    fun onPaperLoaded(loadedPaper: PaperEntity) {
        // 试卷已交卷且有 userPaperId 时只回传 userPaperId
        if (paperSource != -100
            && paperSource != -101
            && paperSource != 9
            && paperStatus != 100
            && loadedPaper.status == 100 && !loadedPaper.userPaperId.isNullOrEmpty()
        ) {
            // Applies when the server reports status 100 but the screen did not open as submitted;
            // only userPaperId is reported, paperLoaded stays false and the list is untouched.
            userPaperIdLiveData.postValue(loadedPaper.userPaperId)
            return
        }
        paperLoaded = true
        // Auto submit and source -101 always count as submitted, while -100 is always treated as
        // not submitted (-1).
        if (autoSubmit || paperSource == -101) {
            loadedPaper.status = 100
        }
        if (paperSource == -100) {
            loadedPaper.status = -1
        }

        updatePaperState(loadedPaper)

        // Wrong-topic sources hide submit, back and the answer card, and source -100 also shows
        // the timer.
        if (paperSource == -100 || paperSource == -101) {
            submitVisible.postValue(View.GONE)
            backVisible.postValue(View.GONE)
            answerCardVisible.postValue(View.GONE)
            if (paperSource == -100) {
                timerVisible.postValue(View.VISIBLE)
            }
        } else if (((paperSource == 24 && paperStatus == 100) || paperSource != 24) && loadedPaper.titleTypes.size > 0) {
            // 最后一个题型末尾追加 titleId 为 -8 的占位题
            val last = loadedPaper.titleTypes[loadedPaper.titleTypes.size - 1]
            // The list is created if missing so the end placeholder can be added; source 24 gets
            // it only once submitted.
            if (last.titles == null) last.titles = ArrayList()
            last.titles.add(TitleEntity().also {
                it.titleId = -8.toLong()
            })
        }
        if (paperSource == 24) {
            backVisible.postValue(View.GONE)
        }
        // The tools lookup uses the first real title, since -9 headers are inserted after this
        // point.
        if (loadedPaper.titleTypes.size > 0 && loadedPaper.titleTypes[0].titles.size > 0) {
            loadTools(loadedPaper.titleTypes[0].titles[0].titleId)
        }
        // 每个题型前插入 titleId 为 -9 的题型标题项
        if (paperMode == 3) {
            // Skips types whose first entry is already a -9 header, so processing the same paper
            // again does not add a second one; the header carries the type's name and tiJudge.
            for (i in loadedPaper.titleTypes.indices) {
                if (loadedPaper.titleTypes[i].titles.size > 0 && loadedPaper.titleTypes[i].titles[0].titleId != -9.toLong()) {
                    loadedPaper.titleTypes[i].titles.add(0, TitleEntity().also {
                        it.titleId = -9.toLong()
                        it.typeName = loadedPaper.titleTypes[i].typeName
                        it.tiJudge = loadedPaper.titleTypes[i].tiJudge
                    })
                }
            }
        }
        if (paperStatus == 100) {
            submitVisible.postValue(View.GONE)
        }
        if (paperSource == 4 && paperStatus == 100) {
            bottomVisible.postValue(View.VISIBLE)
        }

        // Sources 1, 18, -100, -101 and 12 have their paper name overwritten.
        if (paperSource == 1) {
            loadedPaper.name = ""
        }
        if (paperSource == 18) {
            loadedPaper.name = ""
        }
        if (paperSource == -100) {
            loadedPaper.name = ""
        }
        if (paperSource == -101) {
            loadedPaper.name = ""
        }
        if (paperSource == 12) {
            loadedPaper.name = ""
        }

        // The first load keeps the whole paper; later loads only append the first type's titles
        // for sources -100 and -101, and for other sources the stored paper is kept and shown
        // again.
        if (paper == null) {
            paper = loadedPaper
        } else {
            // 错题分页：把新一页的题目追加到已有试卷
            if (paperSource == -100 || paperSource == -101) {
                paper!!.titleTypes[0].titles.addAll(loadedPaper.titleTypes[0].titles)
                // The combined list is published with the current pageNum and mReceiver 1, unless
                // the shared list is already marked as changed.
                if (syncData && !ListLiveDataManager.getInstance().isChange()) {
                    ListLiveDataManager.getInstance().mPageNum = pageNum
                    ListLiveDataManager.getInstance().mReceiver = 1
                    val entity = WrongTopicNewsetEntity()
                    entity.titleCount = paper!!.totalCount
                    entity.titles = ArrayList()
                    entity.titles.addAll(paper!!.titleTypes[0].titles)
                    ListLiveDataManager.getInstance().mListLiveData.postValue(entity)
                }
            }
        }
        // The list is rebuilt from the whole stored paper, so titles from earlier pages stay in
        // it.
        titles.clear()

        // No scheduler is applied, so the chain runs on the calling thread and titles is complete
        // before it is posted below.
        Flowable.fromIterable(
            paper?.titleTypes
        ).concatMap(TitleTypeMapper).concatMap(ChildTitleExpander).subscribe {
            titles.add(it)
        }

        titlesLiveData.postValue(titles)

        paperLiveData.postValue(paper)

        postDismissProgress()
    }

    /** 交卷或保存进度，结果通过 [resultPaperLiveData] 与 [actionLiveData] 通知。 */
    fun submitPaper(examType: Int, showProgress: Boolean = true) {
        // examType 2 saves progress and records the last title reached; the other types submit.
        val entity = SubmitEntity()
        entity.channel = QbankAppInfo.getChannelName()
        entity.deviceId = QbankAppInfo.getDeviceId()
        entity.examType = examType
        entity.type = paperSource
        entity.useTime = paper!!.useTime
        entity.userPaperId = paper!!.userPaperId
        entity.extParams = extParams

        if (examType == 2) {
            // A placeholder at jumpPosition resolves to its real neighbour through getTitleIdAt.
            entity.lastDoTitleId = getTitleIdAt(jumpPosition)
        }

        val titlesList = ArrayList<SubmitEntity.TitleEntity>()

        // 跳过占位题；多合一题提交其子题；多空题整组提交
        for (title in titles) {
            // Skips -8 and -9 placeholders.
            if (title.titleId <= 0) {
                continue
            }

            // For typeModel 4, each child is sent and the parent itself is not.
            if (title.typeModel == 4) {
                for (t in title.childTitles) {
                    titlesList.add(toSubmitTitle(t))
                }
            } else {
                if (title.typeModel == 9) {
                    // 已作答的多空题先汇总子题答案
                    if (title.status != -1) {
                        val size = title.childTitles.size
                        title.userAnswers = ArrayList()
                        for (i in 0 until size) {
                            title.userAnswers.add(i, title.childTitles[i].userAnswers?.get(0) ?: "")
                        }
                    }
                    titlesList.add(toSubmitTitle(title))
                } else {
                    titlesList.add(toSubmitTitle(title))
                }
            }
        }

        entity.titles = titlesList

        mAnswerModel.submitPaper(entity, object : BaseModleObserver<PaperEntity>() {
            override fun updateState(resource: RequestState<PaperEntity>?) {
                val state = resource?.state
                when (state) {
                    1 -> {
                        // With showProgress false the call is silent: no progress dialog, no
                        // result and no error action.
                        if (showProgress) {
                            postDismissProgress()
                            resultPaperLiveData.postValue(resource!!.data)
                        }
                    }
                    2 -> {
                        if (showProgress) {
                            postShowProgress()
                        }
                    }
                    0 -> {
                        if (showProgress) {
                            postDismissProgress()

                            // Failure codes: 552 gives 10 when saving or 11 when submitting; 1005
                            // gives 8 when submitting; anything else gives 4 when saving or 5 when
                            // submitting.
                            if (examType == 2) {
                                if (resource?.code == 552) {
                                    actionLiveData.postValue(10)
                                } else {
                                    actionLiveData.postValue(4)
                                }
                            } else {
                                if (resource?.code == 552) {
                                    actionLiveData.postValue(11)
                                } else if (resource?.code == 1005) {
                                    actionLiveData.postValue(8)
                                } else {
                                    actionLiveData.postValue(5)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /** 收藏或取消收藏指定位置的题目。 */
    fun collectTitle(position: Int) {
        val title: TitleEntity = titles[position]

        // Placeholders cannot be collected.
        if (title.titleId <= 0) {
            postToast("")
            return
        }
        postShowProgress()
        val entity = if (title.typeModel == 4) {
            title.childTitles[childIndex]
        } else {
            title
        }

        val collectEntity = CollectEntity().also {
            if (classInfo != null) {
                it.info = classInfo
            }
            // Wrong-topic sources report listPoint as the source instead of paperSource.
            it.source = if (paperSource == -100 || paperSource == -101) {
                listPoint
            } else {
                paperSource
            }
            // The current hadCollected (0 or 1) is sent as type; the local flag is flipped only
            // after success.
            it.type = entity.hadCollected

            val titleEntity = CollectEntity.TitleEntity()
            titleEntity.titleId = entity.titleId
            titleEntity.answers = entity.userAnswers
            titleEntity.useTime = entity.useTime
            // The score is sent only when it is 0 or more; isRight is 0 or 1 from status, and null
            // for any other status.
            if (entity.userScore >= 0) {
                titleEntity.score = entity.userScore
            }
            titleEntity.isRight = when (entity.status) {
                0 -> 0
                1 -> 1
                else -> null
            }

            it.title = titleEntity
        }
        mAnswerModel.collectTitle(collectEntity, object : BaseModleObserver<Any>() {
            override fun updateState(resource: RequestState<Any>?) {
                val state = resource?.state
                when (state) {
                    1 -> {

                        ListLiveDataManager.getInstance().setChange(true) //收藏状态变化，标记列表数据已改动
                        entity.hadCollected = if (entity.hadCollected == 0) {
                            1
                        } else {
                            0
                        }

                        if (entity.hadCollected == 1) {
                            postToast("")
                        } else {
                            postToast("")
                        }
                        updateTitleButtons(entity)
                        postDismissProgress()
                    }
                    // On failure hadCollected is unchanged, and the toast is chosen from the
                    // current state.
                    0 -> {
                        if (entity.hadCollected == 0) {
                            postToast("")
                        } else {
                            postToast("")
                        }
                        postDismissProgress()
                    }
                }
            }
        })
    }

    /** 返回题号（从 1 开始，占位题不计），找不到返回 0。 */
    fun getTitlePosition(titleId: Long): Int {
        // Real titles count once each and every typeModel 4 child counts once; for [-9, A, M(c1,
        // c2), B], A is 1, M and c1 are 2, c2 is 3 and B is 4.
        var position = 1

        for (title in titles) {
            if (title.titleId == titleId) {
                return position
            }

            if (title.typeModel == 4) {
                if (title.childTitles != null) {
                    for (t in title.childTitles) {
                        if (t.titleId == titleId) {
                            return position
                        }
                        if (title.titleId > 0) {
                            position++
                        }
                    }
                }
            } else {
                if (title.titleId > 0) {
                    position++
                }
            }
        }

        return 0
    }

    /**
     * childIndex is set by the page through setChildIndex and must be a valid index into the child
     * list.
     */
    fun resolveTitle(title: TitleEntity): TitleEntity {
        return if (title.typeModel == 4) {
            title.childTitles[childIndex]
        } else {
            title
        }
    }

    /** 统计已作答题数；多空题只要有子题作答即算一题。 */
    fun countAnswered(): Int {
        // A typeModel 4 title adds one for each answered child; for example, 2 of 3 answered
        // children add 2, while a typeModel 9 title adds at most one.
        var count = 0

        for (title in titles) {
            if (title.titleId <= 0) {
                continue
            }

            if (title.typeModel == 4) {
                for (t in title.childTitles) {
                    if (t.status != -1) {
                        count++
                    }
                }
            } else {
                if (title.typeModel == 9) {
                    var hasAnswered = false
                    for (child in title.childTitles) {
                        if (child.status != -1) {
                            hasAnswered = true
                            break
                        }
                    }
                    if (hasAnswered) {
                        count++
                    }
                } else {
                    if (title.status != -1) {
                        count++
                    }
                }
            }
        }

        return count
    }


    fun getTitleAt(index: Int): TitleEntity {
        return titles[index]
    }


    /**
     * Returns the index in titles (placeholders included) of the title, or of the parent whose
     * child matches; a miss also returns 0, the same as the first entry.
     */
    fun indexOfTitleId(id: Long): Int {
        var index = 0

        for (title in titles) {
            if (title.titleId == id) {
                return index
            }

            if (title.typeModel == 4) {
                if (title.childTitles != null) {
                    for (t in title.childTitles) {
                        if (t.titleId == id) {
                            return index
                        }
                    }
                }
            }

            index++
        }

        return 0
    }


    /**
     * Posts action 7 to open the menu unless the resolved title has been removed.
     */
    fun showTitleMenu(position: Int) {
        val title: TitleEntity = titles[position]

        val entity = if (title.typeModel == 4) {
            title.childTitles[childIndex]
        } else {
            title
        }

        if (entity.isRemove) {
            postToast("")
        } else {
            actionLiveData.postValue(7)
        }
    }



    /**
     * Not shown for submitted papers or source -101; each guide is tied to a stored flag that
     * defaults to true and is set to false once shown, so it appears only once.
     */
    fun showGuideIfNeeded(title: TitleEntity) {
        if (paperStatus == 100 || paperSource == -101) {
            return
        }

        val vp = SPUtils.getInstance("")
        // The last-title guide takes priority; after that the typeModel group decides, and a
        // second stored flag picks between the two modes of a group.
        if (title.titleId > 0) {
            // 最后一题的引导
            if (indexOfTitleId(title.titleId) == titles.size - 1 && vp.getBoolean(
                    "",
                    true
                )
            ) {
                guideShown = true
                guideLiveData.postValue(QbankAnswerGuideView.finalCardMode)
                vp.put("", false)
            } else
                if (((title.typeModel == 1 || title.typeModel == 2 || title.typeModel == 3) || title.typeModel == 8) && vp.getBoolean(
                        "",
                        true
                    )
            ) {
                guideShown = true
                if (vp.getBoolean("", true)) {
                    guideLiveData.postValue(QbankAnswerGuideView.danxuanMode)
                } else {
                    guideLiveData.postValue(QbankAnswerGuideView.basicMode)
                }
                vp.put("", false)
            } else if ((title.typeModel == 4 || title.typeModel == 9) && vp.getBoolean("", true)) {//多合一
                guideShown = true
                if (vp.getBoolean("", true)) {
                    guideLiveData.postValue(QbankAnswerGuideView.materialMode)
                } else {
                    guideLiveData.postValue(QbankAnswerGuideView.materialOnlyMode)
                }
                vp.put("", false)
            } else if ((title.typeModel == 6 || title.typeModel == 7 || title.typeModel == 10) && vp.getBoolean("", true)) {
                guideShown = true
                if (paperMode == 3) {
                    guideLiveData.postValue(QbankAnswerGuideView.zipingMode)
                } else {
                    guideLiveData.postValue(QbankAnswerGuideView.panelMode)
                }
                vp.put("", false)
            }
        }
    }

    /**
     * typeModel 4 entries are ignored; the -8 end placeholder shows next and hides previous, and
     * any other title does the reverse before posting its collected and removed state.
     */
    fun updateTitleButtons(title: TitleEntity) {
        if (title.typeModel == 4) {
            return
        }

        if (title.titleId == -8L) {
            nextVisible.postValue(View.VISIBLE)
            prevVisible.postValue(View.GONE)
        } else {
            nextVisible.postValue(View.GONE)
            prevVisible.postValue(View.VISIBLE)
        }

        collectedState.postValue(title.hadCollected)
        removedState.postValue(title.isRemove)
    }


}
