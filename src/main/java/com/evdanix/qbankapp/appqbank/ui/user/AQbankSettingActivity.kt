/*
 * Builds the settings rows from the login state and the stored reminder choice when the view is
 * created, then wires each row to its action in initListener. The reminder checkbox stores its
 * value under the key initView reads and then reschedules the reminder. The other rows open
 * screens, the feedback helper, or the sign-out.
 */
package com.evdanix.qbankapp.appqbank.ui.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.LoginFacade
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.base.AQbankBaseActivity
import com.evdanix.qbankapp.appqbank.base.LoadStateViewModel
import com.evdanix.qbankapp.appqbank.helper.FeedbackHelper
import com.evdanix.qbankapp.appqbank.helper.StudyReminder
import com.evdanix.tool_core.helper.EventBusUtils
import duia.duiaapp.login.core.constant.Constants
import duia.duiaapp.login.session.LoginManager
import duia.duiaapp.login.ui.logout.LogoutHolder

/**
 * 设置: the daily study reminder (kept in aqbank_sp_setting, rescheduled on change), the offline
 * cache settings, the contact page, feedback and, signed in, the sign-out: the login module's own
 * (LoginManager.refreshLoginState), ending with the logout broadcast, on which LoginSuccessReceive
 * resets the user and closes this page.
 */
class AQbankSettingActivity : AQbankBaseActivity() {

    override fun getLayoutId3(): Int = R.layout.aqbank_activity_setting

    override fun createViewModel(): LoadStateViewModel? = null

    override fun handleArguments(bundle: Bundle?) {
    }

    override fun initView(contentView: View?) {
        findViewById<TextView>(R.id.aqbank_title_tv_title).text = "设置"
        // Read once while the view is built, so the sign-out row does not follow a login change
        // made while the page is open.
        findViewById<View>(R.id.aqbank_setting_logout).visibility = if (LoginFacade.isLogin2()) View.VISIBLE else View.GONE
        // Defaults to on when nothing has been saved, so the reminder starts enabled on a fresh
        // install.
        findViewById<CheckBox>(R.id.aqbank_cb_study_warn).isChecked =
            SPUtils.getInstance("aqbank_sp_setting").getBoolean("aqbank_sp_study_warn", true)
    }

    override fun initListener() {
        findViewById<View>(R.id.aqbank_title_iv_back).setOnClickListener { finish() }
        // Each change is written before scheduleDailyWarn runs, so the reminder is rescheduled
        // after the new choice is stored.
        findViewById<CheckBox>(R.id.aqbank_cb_study_warn).setOnCheckedChangeListener { _, isChecked ->
            SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_study_warn", isChecked)
            StudyReminder.scheduleDailyWarn()
        }
        findViewById<View>(R.id.aqbank_setting_offline).setOnClickListener {
            startActivity(Intent(this, AQbankOfflineSettingActivity::class.java))
        }
        findViewById<View>(R.id.aqbank_setting_contact).setOnClickListener {
            startActivity(Intent(this, AQbankContactWayActivity::class.java))
        }
        findViewById<View>(R.id.aqbank_setting_feedback).setOnClickListener {
            FeedbackHelper.getInstance().submitFeedback(this, false)
        }
        findViewById<View>(R.id.aqbank_setting_logout).setOnClickListener {
            // The broadcast and the LogoutHolder event are sent only from inside the
            // refreshLoginState callback, after it runs.
            LoginManager.getInstance().refreshLoginState {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(Constants.BROADCAST_ACTION_LOGOUT_SUCCESS))
                EventBusUtils.post(LogoutHolder())
            }
        }
    }

    override fun initData() {
    }
}
