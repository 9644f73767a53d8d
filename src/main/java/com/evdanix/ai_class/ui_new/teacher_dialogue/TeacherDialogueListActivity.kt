/*
 * Shows the teacher dialogue list for the class and product ids passed in the intent.
 * TeacherDialogueLoader does the loading, and its callbacks drive this screen: they show and hide
 * the progress dialog, bind the list, refresh rows and open the copywriting dialog. onResume asks
 * the loader to reload every time the screen comes back. Row taps from the adapter arrive in
 * OnItemClick and go, by action code, to subscribe toggling, copywriting loading, or courseware
 * opening and download. The EventBus handler marks a row's courseware as cached when its download
 * finishes.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.popup.PuwManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.dialog.OneBtTitleDialog
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.ai_class.hepler.CourseWareRecordHelper
import com.evdanix.ai_class.ui.aiclass.other.CacheCallback
import com.evdanix.ai_class.ui.aiclass.view.courseware.CoursewareDownloader
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.download.courseware.CoursewareDownloadEvent
import com.evdanix.tool_core.base.ShareView
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.dialog.CourseLivingRedDialog
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.IntentFactory
import com.evdanix.tool_core.helper.ToastUtils
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.tool_core.view.TitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeacherDialogueListActivity : DActivity(), OnItemClickListener<TeacherDialogueBean>, ShareView {

    private var rlvList: RecyclerView? = null

    private var stateLayout: ProgressFrameLayout? = null

    private var titleView: TitleView? = null

    /**
     * Created in initDataBeforeView, so it stays null until that runs, and it is detached in
     * onDestroy.
     */
    var presenter: TeacherDialogueLoader? = null
        private set

    /**
     * Built only in bindList when the first non-empty list arrives. If every load returns an empty
     * list, it stays null.
     */
    var adapter: TeacherDialogueAdapter? = null
        private set

    private var progressDialog: ProgressDialog? = null

    // 入参：班级id（classId）
    private var classId = -1

    //入参：商品id（skuId）
    private var skuId = -1

    /**
     * Shown by both empty paths: when either id is invalid in onResume, and when bindList gets an
     * empty or null list.
     */
    private val emptyText: String = "暂无课程"

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        rlvList = FBIA(R.id.rlv_tdl_list)
        stateLayout = FBIA(R.id.state_layout)
        titleView = FBIA(R.id.tdl_title)
    }

    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_teacher_dialogue_list

    override fun initDataBeforeView() {
        // The loader is built before the ids are read, which is fine because loading only starts
        // in onResume.
        this.presenter = TeacherDialogueLoader(
            onStart = { showShareLoading() },
            onFinish = { hideShareLoading() },
            onList = {
                bindList(it)
            },
            onRowsChanged = {
                if (CommonUtils.isNotEmptyList(adapter?.mDataArrayList)) {
                    // Redraws every current row, not just the changed ones. The guard means a null
                    // or empty list notifies nothing.
                    adapter?.notifyItemRangeChanged(0, adapter?.mDataArrayList!!.size)
                }
            },
            onCopywritings = {
                showLivingRedDialog(it)
            })
        // A missing extra gives -1, which onResume treats as invalid because it requires values
        // above zero.
        classId = intent.getIntExtra("classId", -1)
        skuId = intent.getIntExtra("skuId", -1)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView!!.setTitleBgColor(R.color.cl_ffffff)
                .setLeftImg(R.drawable.tc_v3_0_title_back_img_black, 10, 17, object : TitleView.TitleClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
                .setTitle("名师有约", 17, R.color.cl_303133)
        rlvList!!.layoutManager=LinearLayoutManager(this)
        rlvList!!.addItemDecoration(TopSpacingDecoration())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }

    override fun initListener() {
    }

    override fun initDataAfterView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(coursewareDownloadEvent: CoursewareDownloadEvent?) {
        if (null == coursewareDownloadEvent) return
        // 0: download finished
        if (coursewareDownloadEvent.state == 0) {
            // Stops at the first row whose id matches the finished course. It sets that row's
            // statePdf to 2 and redraws the whole list once.
            coursewareDownloadEvent.currentfinishInfo?.let {
                if (CommonUtils.isNotEmptyList(adapter?.mDataArrayList)) {
                    for (bean in adapter?.mDataArrayList!!) {
                        if (bean.id == it.courseId.toInt()) {
                            bean.statePdf = 2
                            adapter?.notifyItemRangeChanged(0, adapter?.mDataArrayList!!.size)
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
    }

    override fun onResume() {
        super.onResume()
        // Both ids must be positive. For example, classId 5 with skuId -1 shows the empty state
        // and starts no load.
        if (classId > 0 && skuId > 0) {
            // The full-screen loading state appears only when no rows are shown yet. A resume with
            // data already on screen refreshes behind the existing rows.
            if (adapter == null || !CommonUtils.isNotEmptyList(adapter?.mDataArrayList)) {
                stateLayout?.showLoading()
            }
            presenter?.loadTeacherDialogues(classId, skuId)
        } else {
            stateLayout?.showEmpty(R.drawable.ai_v510_ic_def_empty, emptyText, "", null)
        }
    }

    fun showLivingRedDialog(data: ArrayList<String>?) {
        if (CommonUtils.isNotEmptyList(data)) {
            val dialog: BaseDialogHelper = CourseLivingRedDialog
                    .getInstance(true, false, Gravity.CENTER)
                    .setData(data)
            dialog.setDismissListener(DialogDismissListener)
            dialog.show(supportFragmentManager, "")
            // Popups from PuwManager are blocked while this dialog is open, and
            // DialogDismissListener allows them again on dismiss.
            PuwManager.getInstance().forbidShow()
        } else {
            // A null or empty copywriting list counts as a failed load, so a network error toast
            // is shown instead of the dialog.
            ToastUtils.showCenterToast(getString(R.string.ai_str_duia_d_net_error_tip))
        }
    }

    override fun onShareSubscribe(disposable: io.reactivex.disposables.Disposable?) {}

    override fun showShareLoading() {
        // The dialog is created once and reused on later loads, keeping its dim layer and message.
        if (progressDialog == null) {
            progressDialog = ProgressDialog()
            progressDialog?.setHasDimLayer(true)
            progressDialog?.setMessage("加载中...")
        }
        progressDialog?.show(supportFragmentManager, null)
    }

    override fun hideShareLoading() {
        // Does nothing if loading has never been shown, because the dialog is then still null.
        progressDialog?.apply { dismiss() }
    }

    private fun bindList(list: List<TeacherDialogueBean>?) {
        // An empty result hides the list behind the empty state but leaves the adapter's old data
        // in place.
        if (!CommonUtils.isNotEmptyList(list)) {
            stateLayout?.showEmpty(R.drawable.ai_v510_ic_def_empty, emptyText, "", null)
            return
        }
        stateLayout?.showContent()
        if (adapter == null) {
            adapter = TeacherDialogueAdapter(this, skuId, list!!, this)
            rlvList?.adapter = adapter
        } else if (list!!.toString() != adapter!!.mDataArrayList.toString()) {
            adapter!!.mDataArrayList = list
            adapter?.notifyDataSetChanged()
        }
    }

    override fun OnItemClick(position: Int, t: TeacherDialogueBean, action: Int) {
        // Action codes not listed here are ignored.
        when (action) {
            83 -> {
                presenter?.toggleSubscribe(t)
            }
            86 -> {
                presenter?.loadCopywritings()
            }
            82 -> {
                // A statePdf of 0 skips the record lookup and downloads at once. Any other value
                // first checks for a stored download record.
                if (t.statePdf != 0) {
                    val downBean: TextDownBean? = presenter?.findDownBean(classId, t.id)
                    if (downBean != null) {
                        // The record is reused only when its stored URL equals the encoded pptUrl.
                        // If downloadState is 1, the file opens through IntentFactory; otherwise a
                        // "downloading" toast is shown.
                        if (downBean.downloadUrl == CommonUtils.encodeUrl(t.pptUrl)) {
                            if (downBean.downloadState == 1) {
                                val intent = IntentFactory.createIntent(61569, null)
                                intent.putExtra("fileName", downBean.fileName)
                                intent.putExtra("filePath", downBean.filePath)
                                startActivity(intent)
                            } else {
                                ToastUtils.showFormattedToastShort("下载中")
                            }
                        } else {
                            // The URL has changed, so the stale record is deleted first. The new
                            // download starts only when the user confirms the dialog.
                            CourseWareRecordHelper.delRecord(downBean.filePath, classId, t.id, t.name, t.name)
                            OneBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                                    .setActionTv("知道了")
                                    .setTitle("老师更新了课件内容，需要重新缓存")
                                    .setOnClickListener {
                                        CoursewareDownloader.download(this, null, t.classId, t.id, t.name, t.pptUrl, object : CacheCallback {
                                            override fun onSuccess() {
                                                // After a successful download, the pdf states of the
                                                // whole displayed list are recomputed, not only this
                                                // row.
                                                presenter?.applyPdfStates(t.classId, adapter?.mDataArrayList, true)
                                            }
                                        })
                                    }.show(supportFragmentManager, null)
                        }
                    } else {
                        // No record exists for this course, so the download starts without asking
                        // the user.
                        CoursewareDownloader.download(this, null, t.classId, t.id, t.name, t.pptUrl, object : CacheCallback {
                            override fun onSuccess() {
                                presenter?.applyPdfStates(t.classId, adapter?.mDataArrayList, true)
                            }
                        })
                    }
                } else {
                    CoursewareDownloader.download(this, null, t.classId, t.id, t.name, t.pptUrl, object : CacheCallback {
                        override fun onSuccess() {
                            presenter?.applyPdfStates(t.classId, adapter?.mDataArrayList, true)
                        }
                    })
                }
            }
        }
    }

    /**
     * A single shared object, since it keeps no state and only re-enables PuwManager popups.
     */
    private object DialogDismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            PuwManager.getInstance().allowShow()
        }
    }

    private class TopSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos: Int = parent.getChildAdapterPosition(view)
            // Only adapter position 0 gets an 8dp top gap. Every other row keeps the offset left
            // by super.
            if (pos == 0) {
                outRect.top = CommonUtils.dp2px(8f)
            }
        }
    }
}
