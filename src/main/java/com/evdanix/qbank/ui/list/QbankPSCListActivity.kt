/*
 * Hosts one of three practice-list fragments under a shared title bar and lets the user wipe that
 * module's answer records. initView reads the integer "code" extra and then calls
 * initImmersionBar. That method swaps the matching fragment into the frame and sets the title. For
 * codes 8 and 10 it also shows the reset icon and stores listType (8 or 21). A throttled tap on
 * the icon opens a confirm dialog whose right button asks the view model to reset records for
 * listType. createViewModel observes the reset LiveData and reloads listFragment whenever it
 * emits.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.DeviceUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.chapter.QbankTestChapterFragment
import com.evdanix.qbank.ui.list.viewmodel.QbankPSCViewModel
import com.evdanix.qbank.ui.points.QbankTestingPointsFragmentNew
import com.evdanix.qbank.ui.special.fragment.QbankSpecialListFragment
import com.evdanix.qbank.view.CommonDialog
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankPSCListActivity : QbankBaseActivity() {

    /**
     * Assigned in initView and read by initListener and initImmersionBar, so it must be set before
     * either runs.
     */
    lateinit var resetIv: ImageView
    private var code: Int = 0
    lateinit var pscViewModel: QbankPSCViewModel
    lateinit var listFragment: QbankBaseFragment
    /**
     * Module type sent with reset requests; it is not the entry code, since code 10 maps to 21,
     * and it stays 0 for code 2 or any unmatched code.
     */
    var listType: Int = 0
        private set

    override fun getEmptyLayoutId(): Int = R.layout.nqbank_fragment_not_title

    override fun getLayoutId2(): Int = R.layout.nqbank_activity_special_list

    override fun restoreState(savedInstanceState: Bundle?) {

    }

    /**
     * Every branch gets the same bundle with showTitle=false; a code other than 2, 8 or 10 adds no
     * fragment and leaves the title and reset icon untouched.
     */
    fun initImmersionBar() {
        val bundle = Bundle()
        bundle.putBoolean("showTitle",false)
        // code 由入口传入：2 章节测试卷，8 专项练习，10 考点练习
        when (code) {
            8 -> {
                listFragment = QbankSpecialListFragment().newInstance(bundle)
                findViewById<TextView>(R.id.qbank_list_title_tv).setText("专项练习")
                listType = 8
                // replace rather than add keeps a single fragment in qbank_list_frame even if this
                // method runs again.
                supportFragmentManager.beginTransaction().replace(R.id.qbank_list_frame,listFragment).commit()
                resetIv.visibility = View.VISIBLE
            }
            2 -> {
                findViewById<TextView>(R.id.qbank_list_title_tv).setText("章节测试卷")
                supportFragmentManager.beginTransaction().replace(R.id.qbank_list_frame,QbankTestChapterFragment().newInstance(bundle)).commit()
            }
            10 -> {
                listFragment = QbankTestingPointsFragmentNew().newInstance(bundle)
                findViewById<TextView>(R.id.qbank_list_title_tv).setText("考点练习")
                listType = 21
                supportFragmentManager.beginTransaction().replace(R.id.qbank_list_frame,listFragment).commit()
                resetIv.visibility = View.VISIBLE
            }
        }
    }


    override fun initView(view: View?) {
        resetIv =  view!!.findViewById<ImageView>(R.id.qbank_list_title_iv_reset)
        // Defaults to 0 when the extra is missing, which matches no branch in initImmersionBar.
        code = intent.getIntExtra("code", 0)
        findViewById<ImageView>(R.id.qbank_list_back_iv).setOnClickListener({
            finish()
        })
        initImmersionBar()
        if (DeviceUtils.getSDKVersionCode() >= 23){
            findViewById<ScrollView>(R.id.nqbank_psc_sv).setFillViewport(true)
        }
    }

    override fun initListener() {
        // throttleFirst keeps the first click in each 1000 ms window and drops the rest, so a
        // quick double tap opens only one dialog.
        RxView.clicks(resetIv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe({
            // 弹出二次确认框，确认后删除本模块做题记录
            val dialog = CommonDialog(context)
            dialog.withMessageText("本操作不可恢复，您确定删除\n本模块做题记录？")
            dialog.withStyle(2)
            dialog.withLeftText("取消")
            dialog.withCancelable(true)
            dialog.withRightText("确定")
            dialog.withDualActionListener(object : CommonDialog.DualActionListener {
                override fun onLeftClick() {

                }

                override fun onRightClick() {
                    // The current sync time from QbankAppInfo goes with listType; the outcome
                    // comes back through getResetLiveData, observed in createViewModel.
                    pscViewModel.resetRecords(QbankAppInfo.getSyncTime(), listType)
                }
            })
            dialog.show()
        })
    }

    override fun createViewModel(): QbankBaseViewModel? {
        // ViewModelProviders.of(this) scopes the model to this activity, and observing with this
        // as owner delivers only while the activity is started and detaches on destroy.
        pscViewModel = ViewModelProviders.of(this).get(QbankPSCViewModel::class.java)
        pscViewModel.getResetLiveData().observe(this, Observer {
           listFragment.loadData()
        })
        return pscViewModel
    }

    override fun loadData() {

    }

}
