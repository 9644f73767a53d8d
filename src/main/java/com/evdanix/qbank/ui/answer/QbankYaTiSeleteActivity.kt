/*
 * Screen that shows the paper name passed in its intent and offers two choices: the preview area
 * opens QbankAnswerActivity in browse mode, and the exam area opens QbankTypeIntroductionActivity.
 * initView looks up the four views, loadData fills in the title, and initListener wires throttled
 * clicks. Either choice calls finish(), so this screen does not stay behind the next one. It
 * creates no view model and restores no saved state.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * 雅题新选择页
 **/
class QbankYaTiSeleteActivity : QbankBaseActivity() {

    private var finishIcon: ImageView? = null
    private var titleText: TextView? = null
    private var previewLayout: LinearLayout? = null
    private var examLayout: LinearLayout? = null
    /**
     * Reuses this screen's own intent, so every extra it arrived with, such as QBANK_PAPER_NAME,
     * is forwarded to the next screen. Only the browse path adds QBANK_IS_BROWSE=true.
     */
    private fun openNextScreen(isBrowse: Boolean) {
        if (isBrowse) {
            intent.setClass(this@QbankYaTiSeleteActivity, QbankAnswerActivity::class.java)
            intent.putExtra("QBANK_IS_BROWSE", isBrowse)
        } else {
            intent.setClass(this@QbankYaTiSeleteActivity, QbankTypeIntroductionActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    override fun getLayoutId2(): Int = R.layout.activity_qbank_ya_ti_selete

    override fun loadData() {
        titleText?.text = intent.getStringExtra("QBANK_PAPER_NAME")
    }
    /**
     * The !! calls need initView to have found the views first, or they throw. throttleFirst keeps
     * only the first click in each 2-second window, so a quick double tap starts the next screen
     * once.
     */
    override fun initListener() {
        RxView.clicks(finishIcon!!).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                finish()
            }
        RxView.clicks(previewLayout!!).throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
            openNextScreen(true)
        }
        RxView.clicks(examLayout!!).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    openNextScreen(false)
                }
    }

    override fun initView(view: View?) {
        finishIcon = findViewById(R.id.qbank_yati_iv_finish)
        titleText = findViewById(R.id.qbank_yati_tv_title)
        previewLayout = findViewById(R.id.qbank_yati_cl_preview)
        examLayout = findViewById(R.id.qbank_yati_cl_exam)
    }
    override fun restoreState(savedInstanceState: Bundle?) {}
    override fun createViewModel(): QbankBaseViewModel? {
        return null
    }

}
