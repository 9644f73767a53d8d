/*
 * Intro screen for fast training. Tapping start stores a flag keyed by QbankAppInfo.getSyncTime()
 * and the user id, then opens training. When that flag is already set, restoreState launches
 * training immediately.
 */
package com.evdanix.qbank.ui.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankIntentBuilder
import com.evdanix.qbank.api.QbankUserHelper
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel

class QbankFastTrainActivity : QbankBaseActivity() {

    override fun getLayoutId2(): Int {
        return R.layout.nqbank_activity_fasttrain
    }

    override fun loadData() {
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.qbank_fl_fast_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.qbank_tv_fast_start).setOnClickListener {
            // The key is built by plain concatenation, so sync time 7 and user 12 give
            // "fasttrain712"; restoreState must build the identical string.
            SPUtils.getInstance("qbank-setting").put("fasttrain" + QbankAppInfo.getSyncTime() + QbankUserHelper.getUserId(), true)
            launchTraining()


        }
    }

    override fun initView(view: View?) {
    }

    override fun createViewModel(): QbankBaseViewModel? {
        return null
    }

    override fun restoreState(bundle: Bundle?) {
        if (SPUtils.getInstance("qbank-setting")
                .getBoolean("fasttrain" + QbankAppInfo.getSyncTime() + QbankUserHelper.getUserId(), false)) {
            launchTraining()
        }
    }

    /**
     * Opens the question screen through QbankIntentBuilder with arguments 12 and -1 and the
     * sync-time value as the qbank id. It then finishes this activity, so going back skips the
     * intro.
     */
    private fun launchTraining() {
        val intentBuilder = QbankIntentBuilder(baseContext, 12, -1)
        intentBuilder.setQbankId(QbankAppInfo.getSyncTime().toString())
        intentBuilder.launch()
        finish()


    }
}
