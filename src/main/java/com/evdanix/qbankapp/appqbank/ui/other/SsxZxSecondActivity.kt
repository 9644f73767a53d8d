/*
 * Shows a full-screen prompt with two clickable views. Tapping the dialog area asks
 * GhsWxMiniManager for a mini program id and closes the screen, while the skip view only closes
 * it. Views are found in findView, bound in initListener through BindingClickHelper with this
 * activity as the throttled listener, and dispatched by id in onClick.
 */
package com.evdanix.qbankapp.appqbank.ui.other

import android.os.Bundle
import android.view.View
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.helper.GhsWxMiniManager
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper

class SsxZxSecondActivity : DActivity() {

    var fl_dialog: View? = null
    var tv_skip: View? = null

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        fl_dialog = FBIA(R.id.fl_dialog)
        tv_skip = FBIA(R.id.tv_skip)
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_ssx_zx_second
    }

    override fun initDataAfterView() {
    }

    override fun initDataBeforeView() {
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Makes the status and navigation bars transparent with light icons; init() is called last
        // so the settings take effect.
        mImmersionBar.apply {
            transparentBar()
            statusBarDarkFont(false)
            navigationBarDarkIcon(false)
            init()
        }
    }

    override fun initListener() {
        fl_dialog?.let {
            BindingClickHelper.bindThrottledClick(it, this)
        }
        tv_skip?.let {
            BindingClickHelper.bindThrottledClick(it, this)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fl_dialog -> {
                GhsWxMiniManager.fetchMiniProgramOriginalId(this)
                finish()
            }
            R.id.tv_skip -> finish()
        }
    }
}
