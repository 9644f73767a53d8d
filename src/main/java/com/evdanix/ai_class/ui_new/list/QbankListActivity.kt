/*
 * Shows a question-bank chapter list in one of two molds taken from presenter.mMold ("CT" or any
 * other value), and for "CT" can switch into an export mode where chapters become checkable. The
 * presenter loads data and reports back through the ChapterView callbacks, and those callbacks
 * decide which of the list, error panel, shade and bottom bar is visible. The flags dataLoaded and
 * exportMode decide whether onResume reloads, and exportConfirmDisabled decides whether the
 * confirm button acts. The presenter field is set only in initDataBeforeView, so that method must
 * run before any other callback that reads it.
 */
package com.evdanix.ai_class.ui_new.list

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.hepler.QbankHelper
import com.evdanix.ai_class.ui_new.list.contract.ChapterView
import com.evdanix.ai_class.ui_new.list.adapter.ClassChapterAdapter
import com.evdanix.ai_class.ui_new.list.presenter.ChapterPresenterImpl
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.qbank_transfer.CodeConfig
import com.evdanix.qbank_transfer.StateConfig
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.gyf.immersionbar.ImmersionBar

class QbankListActivity: DActivity(), ChapterView {

    /**
     * Assigned only in initDataBeforeView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ChapterPresenterImpl

    private lateinit var finishButton: ImageView

    private lateinit var titleText: TextView

    private lateinit var exportText: TextView

    private lateinit var errorLayout: ConstraintLayout

    private lateinit var errorInfoText: TextView

    private lateinit var errorImage: ImageView

    private lateinit var recyclerView: RecyclerView

    private lateinit var shadeView: View

    private lateinit var bottomBarLayout: ConstraintLayout

    private lateinit var selectAllText: TextView

    private lateinit var confirmExportText: TextView

    /**
     * Nullable because it is created in initDataAfterView; every use goes through ?., so adapter
     * calls made before that do nothing.
     */
    private var chapterAdapter: ClassChapterAdapter? = null

    /**
     * Set by every load outcome (list, empty or error); until then onResume skips reloading, so
     * the first resume does not repeat the load started in initDataAfterView.
     */
    private var dataLoaded = false

    /**
     * While true, item taps flip check state instead of opening a course, and onResume does not
     * reload, so checks survive leaving and returning.
     */
    private var exportMode = false

    /**
     * Starts true, so confirm does nothing until updateSelectState reports that it may act.
     */
    private var exportConfirmDisabled = true

    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_qbank_list

    /**
     * When keepExportVisible is false the export button is hidden as well; when true it keeps the
     * visibility initView gave it.
     */
    override fun showEmpty(keepExportVisible: Boolean) {
        dataLoaded = true
        // "CT" picks the no-wrong-questions text; any other mold picks the no-favourites text.
        if (presenter.mMold == "CT") {
            errorInfoText.text = "暂无错题"
        }else {
            errorInfoText.text = "暂无收藏"
        }
        errorImage.setImageResource(R.drawable.class_qbank_list_error)
        errorLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        shadeView.visibility = View.GONE
        bottomBarLayout.visibility = View.GONE
        if (!keepExportVisible) {
            exportText.visibility = View.GONE
        }
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        finishButton = findViewById(R.id.class_qbank_list_finish)
        titleText = findViewById(R.id.class_qbank_list_title)
        exportText = findViewById(R.id.class_qbank_list_export)
        errorLayout = findViewById(R.id.class_qbank_list_error)
        errorInfoText = findViewById(R.id.class_qbank_list_error_info)
        errorImage = findViewById(R.id.class_qbank_list_error_img)
        recyclerView = findViewById(R.id.class_qbank_list_recyclerview)
        shadeView = findViewById(R.id.class_qbank_list_shade)
        bottomBarLayout = findViewById(R.id.class_qbank_list_cl_bottom_btn)
        selectAllText = findViewById(R.id.class_qbank_list_tv_select_all)
        confirmExportText = findViewById(R.id.class_qbank_list_tv_confirm_export)
    }

    override fun initDataAfterView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        chapterAdapter = ClassChapterAdapter()
        recyclerView.adapter = chapterAdapter
        // The adapter must already be attached here, because showChapterList configures it when
        // the result arrives.
        presenter.loadChapters(false)
    }

    override fun initDataBeforeView() {
        presenter = ChapterPresenterImpl(this)
        presenter.initParams(intent)
    }

    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(true)
        immersionBar.statusBarColor(R.color.cl_13110f)
        immersionBar.navigationBarEnable(false)
        immersionBar.fullScreen(false)
        immersionBar.init()
    }

    override fun initListener() {
        BindingClickHelper.bindClick(finishButton, this)
        BindingClickHelper.bindClick(exportText, this)
        BindingClickHelper.bindClick(selectAllText, this)
        BindingClickHelper.bindClick(confirmExportText, this)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // Only the "CT" mold can show the export button, and only when isShowExportQBank is true,
        // so export mode is reachable from this mold alone.
        if (presenter.mMold == "CT") {
            titleText.text = "我的错题"
            if (AiClassFrameHelper.getInstance().isShowExportQBank) {
                exportText.visibility = View.VISIBLE
            }else {
                exportText.visibility = View.GONE
            }
        }else {
            titleText.text = "我的收藏"
            exportText.visibility = View.GONE
        }
    }

    override fun showParamError() {
        finish()
    }

    /**
     * Returns to normal mode: clears expansion and selection, restores both labels, hides the
     * overlay and reloads without checkboxes.
     */
    override fun onHomeworkOpened() {
        chapterAdapter?.expandedPosition = -1
        chapterAdapter?.selectedChapterId = -1
        exportMode = false
        exportText.text = "导出"
        presenter.loadChapters(false)
        shadeView.visibility = View.GONE
        bottomBarLayout.visibility = View.GONE
        selectAllText.text = "选中全部"
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.class_qbank_list_finish -> {
                finish()
            }
            R.id.class_qbank_list_export -> {
                chapterAdapter?.expandedPosition = -1
                chapterAdapter?.selectedChapterId = -1
                // Expansion is cleared first so the reloaded list starts collapsed; entering loads
                // with true (checkable), leaving loads with false.
                exportMode = !exportMode
                if (!exportMode) {
                    exportText.text = "导出"
                    presenter.loadChapters(false)
                }else {
                    exportText.text = "取消"
                    presenter.loadChapters(true)
                    selectAllText.text = "选中全部"
                }
            }
            R.id.class_qbank_list_tv_select_all -> {
                // The label itself serves as the state, and updateSelectState keeps it in step
                // when single items are checked.
                if (selectAllText.text == "选中全部") {
                    selectAllText.text = "取消全选"
                    presenter.setAllChecked(true)
                }else {
                    selectAllText.text = "选中全部"
                    presenter.setAllChecked(false)
                }
                // The whole list is redrawn because setAllChecked changes every item's check flag.
                chapterAdapter?.notifyDataSetChanged()
            }
            R.id.class_qbank_list_tv_confirm_export -> {
                // Taps are ignored while the last updateSelectState reported the confirm as
                // disabled.
                if (!exportConfirmDisabled) {
                    presenter.submitHomework()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads after returning from another screen, but not before the first load has finished,
        // and not in export mode, where a reload would drop the checks.
        if (dataLoaded && !exportMode) {
            presenter.loadChapters(false)
        }
    }

    /**
     * Chooses one of four goListAnswer calls: mold "CT" or not picks the CodeConfig value, and
     * isExport picks between the fixed paper id, 18 and map, or course.testPaperId, 1 and null.
     * When isExport is true, course is unused.
     */
    override fun showQBankParams(isExport: Boolean, course: ClassChapterBeam.CourseListBean, map: HashMap<String, Any>?) {
        if (presenter.mMold == "CT") {
            if (isExport) {
                QbankHelper.goListAnswer(this, CodeConfig.valueNegHundredOne, StateConfig.valueTwo, "0", 18, map)
            }else {
                QbankHelper.goListAnswer(this, CodeConfig.valueNegHundredOne, StateConfig.valueTwo, course.testPaperId, 1, null)
            }
        }else {
            if (isExport) {
                QbankHelper.goListAnswer(this, CodeConfig.valueNegHundred, StateConfig.valueTwo, "00", 18, map)
            }else {
                QbankHelper.goListAnswer(this, CodeConfig.valueNegHundred, StateConfig.valueTwo, course.testPaperId, 1, null)
            }
        }
    }

    override fun showLoadError(keepExportVisible: Boolean) {
        dataLoaded = true
        // Same layout as showEmpty, but with the network-failure text and a different image.
        errorInfoText.text = "网络连接失败"
        errorImage.setImageResource(R.drawable.class_qbank_list_empty)
        errorLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        shadeView.visibility = View.GONE
        bottomBarLayout.visibility = View.GONE
        if (!keepExportVisible) {
            exportText.visibility = View.GONE
        }
    }

    /**
     * The stored flag gates onClick; the label is set so that the next select-all tap does the
     * opposite of the current state.
     */
    override fun updateSelectState(confirmDisabled: Boolean, allSelected: Boolean) {
        exportConfirmDisabled = confirmDisabled
        if (confirmDisabled) {
            confirmExportText.setTextColor(resources.getColor(R.color.cl_a1a1a1))
        }else {
            confirmExportText.setTextColor(resources.getColor(R.color.cl_303133))
        }
        if (allSelected) {
            selectAllText.text = "取消全选"
        }else {
            selectAllText.text = "选中全部"
        }
    }

    /**
     * Listeners are rebound on every call, so each one captures the list passed in this call.
     */
    override fun showChapterList(list: List<ClassChapterBeam>, isExporting: Boolean) {
        errorLayout.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        if (isExporting) {
            shadeView.visibility = View.VISIBLE
            bottomBarLayout.visibility = View.VISIBLE
        }else {
            shadeView.visibility = View.GONE
            bottomBarLayout.visibility = View.GONE
        }
        dataLoaded = true
        // Tapping a chapter toggles its expansion; tapping the expanded one collapses it
        chapterAdapter?.setOnItemClickListener { adapter, view, position ->
            chapterAdapter?.expandedPosition = if (chapterAdapter?.expandedPosition == position) -1 else position
            // Indexes the list passed in, which matches the adapter data because setNewData(list)
            // follows. Example: selected id 5, tap chapter 5 gives -1, tap chapter 7 gives 7.
            chapterAdapter?.selectedChapterId = if (chapterAdapter?.selectedChapterId == list[position].chapterId) -1 else list[position].chapterId
            adapter.notifyDataSetChanged()
        }
        chapterAdapter?.setOnRvClickListener{adapter, view, position ->
            val data = adapter!!.data[position]
            // In export mode a tap flips the item's check, then the presenter recomputes the
            // selection state before the list redraws.
            if (exportMode) {
                data.isCheck = !data.isCheck
                presenter.refreshSelectState()
                adapter.notifyDataSetChanged()
            }else {
                // aiStatus 0 opens the answer list straight away with isExport false; any other
                // value goes through presenter.openCourse.
                if (data.aiStatus==0){
                    showQBankParams(false,data,null)
                    return@setOnRvClickListener
                }
                presenter.openCourse(data)
            }
        }
        // Uses the activity's exportMode, not the isExporting argument; it is set before
        // setNewData so the new items render with it.
        chapterAdapter?.setCheckable(exportMode)
        chapterAdapter?.setNewData(list)
    }

    companion object
}
