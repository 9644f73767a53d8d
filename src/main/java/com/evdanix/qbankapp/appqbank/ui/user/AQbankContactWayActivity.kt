/*
 * Shows the customer contact page, which only sets the title text and closes when the back icon is
 * tapped. It uses no view model, so createViewModel returns null.
 */
package com.evdanix.qbankapp.appqbank.ui.user

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.base.AQbankBaseActivity
import com.evdanix.qbankapp.appqbank.base.LoadStateViewModel
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 联系客服的方式
 */
class AQbankContactWayActivity : AQbankBaseActivity() {

    private var backIcon: ImageView? = null
    private var titleText: TextView? = null

    override fun getLayoutId3(): Int {
        return R.layout.activity_a_qbank_contact_way
    }

    override fun initData() {
    }

    override fun handleArguments(bundle: Bundle?) {
    }

    override fun initView(viewById: View?) {
        backIcon = findViewById(R.id.aqbank_title_iv_back)
        titleText = findViewById(R.id.aqbank_title_tv_title)

        titleText?.text = "客服联系方式"
    }

    override fun initListener() {
        // The !! means this throws if initView did not find the back icon. throttleFirst passes
        // the first click in each one-second window and drops the rest, so repeated taps call
        // finish only once.
        com.jakewharton.rxbinding2.view.RxView.clicks(backIcon!!).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        finish()
                    }
                })
    }

    override fun createViewModel(): LoadStateViewModel? {
        return null
    }


}
