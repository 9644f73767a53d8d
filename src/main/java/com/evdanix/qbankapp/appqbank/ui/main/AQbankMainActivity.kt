package com.evdanix.qbankapp.appqbank.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.popup.PuwManager
import com.evdanix.onlineconfig.agent.OnlineUpdateAgent
import com.evdanix.privacyguide.PrivacyGuide
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.base.AQbankBaseActivity
import com.evdanix.qbankapp.appqbank.base.LoadStateViewModel
import com.evdanix.qbankapp.appqbank.ui.main.viewmodel.MainViewModel
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout

/**
 * The launcher: the bottom tab bar over one fragment per tab. Tab fragments are kept in
 * MainViewModel.fragments and switched by show/hide, so a hidden tab keeps its state and hears
 * onHiddenChanged.
 */
class AQbankMainActivity : AQbankBaseActivity() {

    private lateinit var mainViewModel: MainViewModel
    private lateinit var tabLayout: AQbankTabLayout
    private var updateOffered = false

    override fun getLayoutId3(): Int = R.layout.aqbank_activity_main

    override fun useStateLayout(): Boolean = false

    override fun createViewModel(): LoadStateViewModel {
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        return mainViewModel
    }

    override fun handleArguments(bundle: Bundle?) {
    }

    override fun initView(contentView: View) {
        tabLayout = contentView.findViewById(R.id.aqbank_main_tab)
    }

    override fun initListener() {
        tabLayout.setOnTabSelectListener(object : AQbankTabLayout.OnTabSelectListener {
            override fun onTabSelected(tag: String) {
                if (tag == "tag_tab_totop") {
                    mainViewModel.sendHomePageStateChange()
                } else {
                    showTab(tag)
                }
            }
        })
    }

    override fun initData() {
        tabLayout.setCurrentTag("tag_tab_home")
        mainViewModel.loadBigMainList()
        PrivacyGuide.instance.show(this)
    }

    private fun showTab(tag: String) {
        val fragment = mainViewModel.fragments.getOrPut(tag) {
            supportFragmentManager.findFragmentByTag(tag) ?: createTabFragment(tag)
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (mainViewModel.currentFragment.isAdded) {
            transaction.hide(mainViewModel.currentFragment)
        }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.aqbank_main_container, fragment, tag)
        }
        transaction.commitNowAllowingStateLoss()
        mainViewModel.currentFragment = fragment
    }

    /**
     * The tab's page; a tab whose module is not in the app yet shows an empty page.
     */
    private fun createTabFragment(tag: String): Fragment = Fragment()

    override fun onResume() {
        super.onResume()
        PuwManager.getInstance().onHomePageResume()
        if (!updateOffered) {
            OnlineUpdateAgent.instance.createUpdateDialog(this)?.let {
                updateOffered = true
                it.show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        PuwManager.getInstance().onHomePagePause()
    }
}
