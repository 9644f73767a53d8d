/*
 * Lets the user toggle two offline caching settings: automatic caching and caching over 2G/3G/4G.
 * The checkboxes start from the values stored in AppPreferences. Each change is written back to
 * AppPreferences and also pushed to VideoTransferHelper and OfflineFrameHelper, so all three stay
 * in step. Tapping either surrounding row forwards the tap to its checkbox.
 */
package com.evdanix.qbankapp.appqbank.ui.user

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.offline.frame.OfflineFrameHelper
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.base.AQbankBaseActivity
import com.evdanix.qbankapp.appqbank.base.LoadStateViewModel
import com.evdanix.tool_core.helper.AppPreferences
import com.evdanix.videotransfer.VideoTransferHelper

/**
 * 离线缓存的设置页面
**/
class AQbankOfflineSettingActivity : AQbankBaseActivity() {

    override fun getLayoutId3(): Int {
        return R.layout.aqbank_layout_offline_setting
    }

    override fun initView(viewById: View?) {
        findViewById<TextView>(R.id.aqbank_title_tv_title).setText(R.string.aqbank_title_offline_cache)
        (findViewById<CheckBox>(R.id.cb_app_cache)).isChecked = AppPreferences.isOpenAppAutoCache()
        (findViewById<CheckBox>(R.id.cb_234g_cache)).isChecked = AppPreferences.isOpen234GCache()
    }

    override fun initData() {

    }

    override fun handleArguments(bundle: Bundle?) {

    }

    override fun initListener() {
        findViewById<ImageView>(R.id.aqbank_title_iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // Only an actual state change fires this listener, so setting isChecked to its current
        // value does not rewrite the settings.
        findViewById<CheckBox>(R.id.cb_app_cache).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                applyAutoCache(isChecked)
            }
        })
        findViewById<CheckBox>(R.id.cb_234g_cache).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                showLoadingDialog(isChecked)
            }
        })
        // performClick toggles the checkbox and so fires its checked-change listener, which gives
        // the whole row the same effect as tapping the box.
        findViewById<RelativeLayout>(R.id.rl_appcache).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<CheckBox>(R.id.cb_app_cache).performClick()
            }
        })
        findViewById<RelativeLayout>(R.id.rl_234g).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<CheckBox>(R.id.cb_234g_cache).performClick()
            }
        })
    }

    override fun createViewModel(): LoadStateViewModel? {
        return null
    }

    /**
     * Writes the automatic caching choice to storage first, then to the video and offline download
     * helpers, so the stored value matches what was applied.
     */
    private fun applyAutoCache(autoCache: Boolean) {
        AppPreferences.setOpenAppAutoCache(autoCache)
        VideoTransferHelper.getInstance().setAllowCacheAuto(autoCache)
        OfflineFrameHelper.changeAllowDownAuto(autoCache)
    }

    /**
     * Applies the 2G/3G/4G caching choice to the same three places, in the same order, as
     * applyAutoCache does for automatic caching.
     */
    private fun showLoadingDialog(isAllow234GCache: Boolean) {
        AppPreferences.setOpen234GCache(isAllow234GCache)
        VideoTransferHelper.getInstance().setAllow234GCache(isAllow234GCache)
        OfflineFrameHelper.changeAllow234GDown(isAllow234GCache)
    }

}
