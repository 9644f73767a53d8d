/*
 * Hosts a QbankHomeFragment in fl_layout. When the subject list received in the "data" extra is
 * non-empty, it is passed on as the fragment's "data" argument.
 */
package com.evdanix.qbank.ui.home

import android.os.Bundle
import android.view.View
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel

class QbankHomeNActivity : QbankBaseActivity() {
    private var fragment: QbankHomeFragment? = null

    override fun getLayoutId2(): Int {
        return R.layout.nqbank_activity_home_n
    }

    override fun initView(view: View?) {
        fragment = QbankHomeFragment()
        val list = intent.getSerializableExtra("data") as ArrayList<Any>?
        val bundle = Bundle()
        // A null or empty list leaves the fragment with no arguments at all.
        if (list != null && list.size > 0) {
            bundle.putSerializable("data", list)
            fragment?.arguments = bundle
        }
        supportFragmentManager.beginTransaction().replace((R.id.fl_layout), fragment ?: throw KotlinNullPointerException()).commit()
    }

    override fun restoreState(bundle: Bundle?) { }

    override fun createViewModel(): QbankBaseViewModel {
        return QbankBaseViewModel()
    }

    override fun loadData() { }

    override fun initListener() { }
}
