/*
 * Runs the main screen. The tab bar drives showTab, which keeps one fragment per tag in the view
 * model and swaps them in one container by hide and show. initData registers with EventBus, picks
 * the opening tab from the intent, starts the privacy guide, the reminder, the message fetch and
 * the mock or estimate tip, and handles a notice launch. Push images and the new-user welfare
 * popup are queued with PuwManager, which is told when the home page resumes or pauses. EventBus
 * events from elsewhere select tabs, set the to-top state and pop pushed messages; the
 * registration made in initData is undone in onDestroy.
 */
package com.evdanix.qbankapp.appqbank.ui.main

import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.popup.Puw
import app.popup.PuwManager
import app.popup.PuwPriority
import com.evdanix.library.duia_utils.SharedPreferencesUtils
import com.evdanix.onlineconfig.api.OnlineConfigManager
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt
import com.evdanix.qbankapp.appqbank.helper.UserHelper
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.qbank.ui.home.QbankHomeFragment
import com.evdanix.qbankapp.appqbank.bean.event.ReceiverEvent
import com.evdanix.qbankapp.appqbank.bean.event.SelectTabEvent
import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.evdanix.onlineconfig.agent.OnlineUpdateAgent
import com.evdanix.privacyguide.PrivacyCallback
import com.evdanix.privacyguide.PrivacyGuide
import com.evdanix.guide.GuideManager
import com.evdanix.guide.activity.GuideActivity
import android.content.Intent
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.base.AQbankBaseActivity
import com.evdanix.qbankapp.appqbank.base.LoadStateViewModel
import com.evdanix.qbankapp.appqbank.ui.main.viewmodel.MainViewModel
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout
import android.graphics.Bitmap
import android.view.Gravity
import android.widget.TextView
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.notice.api.MessageLoadCallback
import com.evdanix.notice.model.JpushMessageEntity
import com.evdanix.notice.ui.AdNotifyActivity
import com.evdanix.notice.utils.JpushMessageDialog
import com.evdanix.notice.utils.NoticeManager
import com.evdanix.puwmanager.newuserwelfare.event.NewUserWelfareClickEvent
import com.evdanix.qbankapp.appqbank.bean.event.JpushEvent
import com.evdanix.qbankapp.appqbank.helper.BannerJumpHelper
import com.evdanix.qbankapp.appqbank.helper.StudyReminder
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity
import com.evdanix.qbankapp.appqbank.helper.WelcomeBannerHelper
import com.google.gson.Gson

/**
 * The launcher: the bottom tab bar over one fragment per tab. Tab fragments are kept in
 * MainViewModel.fragments and switched by show/hide, so a hidden tab keeps its state and hears
 * onHiddenChanged.
 */
class AQbankMainActivity : AQbankBaseActivity(), PrivacyCallback {

    /**
     * Assigned in createViewModel rather than at declaration; being lateinit, any read before that
     * throws.
     */
    private lateinit var mainViewModel: MainViewModel
    private lateinit var tabLayout: AQbankTabLayout
    /**
     * Becomes true only when createUpdateDialog returns a dialog, so it is shown once; while it
     * returns null, each later onResume asks again.
     */
    private var updateOffered = false
    /**
     * Keeps the welfare popup queued at most once per activity instance, however often onResume
     * runs.
     */
    private var welfareQueued = false

    override fun getLayoutId3(): Int = R.layout.aqbank_activity_main

    override fun useStateLayout(): Boolean = false

    override fun createViewModel(): LoadStateViewModel {
        // Scoped to this activity through ViewModelProvider, so the fragments map and
        // currentFragment survive a configuration change.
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
                // The to-top tag leaves the shown fragment as it is and only calls
                // sendHomePageStateChange on the view model.
                if (tag == "tag_tab_totop") {
                    mainViewModel.sendHomePageStateChange()
                } else {
                    showTab(tag)
                    // The me tab still switches to its own page, an empty Fragment from
                    // createTabFragment, and opens the settings screen on top of it.
                    if (tag == "tag_tab_me") startActivity(Intent(this@AQbankMainActivity, AQbankSettingActivity::class.java))
                }
            }
        })
    }

    override fun initData() {
        // A sticky SelectTabEvent that is already posted is delivered to onSelectTab during this
        // call.
        EventBus.getDefault().register(this)
        // Only the exact value intent_integral under intent_key_target opens the points tab; a
        // missing or different value opens home.
        tabLayout.setCurrentTag(if (intent.getStringExtra("intent_key_target") == "intent_integral") "tag_tab_integral" else "tag_tab_home")
        mainViewModel.loadBigMainList()
        PrivacyGuide.instance.show(this)
        StudyReminder.scheduleDailyWarn()
        WelcomeBannerHelper.start(this)
        val sku = SkuFacade.getSkuId2(this)
        // Whether the user is VIP is checked for the same sku; images of the fetched messages come
        // back through messagePopup.
        NoticeManager.getInstance().fetchMessage(this, sku, LoginFacade.isSkuVip2(sku), messagePopup)
        mainViewModel.mockTipLiveData.observe(this) { tip ->
            val mock = tip.mockId != 0
            findViewById<TextView>(R.id.aqbank_main_mock_tip).apply {
                text = if (mock) "模考进行中，点击参加" else "测评进行中，点击参加"
                visibility = View.VISIBLE
                setOnClickListener { mainViewModel.startMockOrEstimate(context, if (mock) tip.mockId else tip.estimateId, if (mock) 1 else 2) }
            }
        }
        mainViewModel.loadMockTip(sku.toInt())
        // A notice launch opens the notice list first; if the intent also carries the message as
        // JSON under intent_notice, that message is handled on top of it.
        if (intent.getStringExtra("intent_key_target") == "intent_notice") {
            startActivity(Intent(this, AdNotifyActivity::class.java))
            intent.getStringExtra("intent_notice")?.let {
                BannerJumpHelper.handleJpushMessage(this, Gson().fromJson(it, JpushMessageEntity::class.java), null)
            }
        }
    }

    /**
     * A push message's image is ready: it pops up over the home page, and a tap opens the message.
     */
    private val messagePopup = object : MessageLoadCallback {
        override fun onGifLoaded(entity: JpushMessageEntity, path: String) = popUp(entity, null, path)

        override fun onBitmapLoaded(entity: JpushMessageEntity, bitmap: Bitmap) = popUp(entity, bitmap, null)
    }

    private fun popUp(entity: JpushMessageEntity, bitmap: Bitmap?, path: String?) {
        // The stored copy decides: a message NoticeManager does not hold, or one already marked
        // shown, is dropped.
        val stored = NoticeManager.getInstance().loadEntity(this, entity.id)
        if (stored == null || stored.isShow) return
        // Marked and saved before the dialog is queued, so a later load of the same message finds
        // isShow true and returns at the check above.
        stored.isShow = true
        NoticeManager.getInstance().saveEntity(this, stored)
        val dialog = JpushMessageDialog.newInstance(true, true, Gravity.CENTER, entity, bitmap).setImagePath(path)
            .setListener { _, message -> BannerJumpHelper.handleJpushMessage(this, message, null) }
        // Handed to PuwManager with its priority and the home-page display space instead of being
        // shown directly.
        PuwManager.getInstance().addDialogFragment(supportFragmentManager, dialog, "importance_notify",
            PuwPriority.IMPORTANCE_NOTIFY.getmPriority(), Puw.DisplaySpace.HOME_PAGE)
    }

    /** A push arrived while the main screen was in the background: its message pops up unless already shown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJpush(event: JpushEvent) {
        // Runs through the same image load and callback as fetched messages, so popUp's shown
        // check also covers pushes.
        NoticeManager.getInstance().loadImage(this, event.entity, messagePopup)
    }

    /** The new-user welfare image was tapped: chat with the consultant it names. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUserWelfareClick(event: NewUserWelfareClickEvent) {
        BannerJumpHelper.openXiaonengChat(this, "新用户福利", event.xiaoNengId, SkuFacade.getSkuId2(this).toInt())
    }

    /**
     * Once the privacy policy is accepted, a first start goes through the onboarding guide.
     */
    override fun onPrivacyPassed() {
        if (!GuideManager.getInstance().isGuideShown(this)) {
            startActivity(Intent(this, GuideActivity::class.java))
        }
    }

    private fun showTab(tag: String) {
        // Looks first in the view model's map, then for a fragment the manager already holds under
        // this tag (such as one restored after recreation), and creates one only if both miss;
        // getOrPut stores whichever is found.
        val fragment = mainViewModel.fragments.getOrPut(tag) {
            supportFragmentManager.findFragmentByTag(tag) ?: createTabFragment(tag)
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Only a fragment that is in the manager is hidden, so the transaction never touches one
        // that was never added.
        if (mainViewModel.currentFragment.isAdded) {
            transaction.hide(mainViewModel.currentFragment)
        }
        // A fragment already added is only shown, keeping its views and state; a new one is added
        // under its tag so findFragmentByTag can find it later.
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.aqbank_main_container, fragment, tag)
        }
        // Runs at once and is allowed after the state has been saved, so a switch from an event
        // callback still goes through; currentFragment changes only after the commit.
        transaction.commitNowAllowingStateLoss()
        mainViewModel.currentFragment = fragment
    }

    /**
     * The tab's page; a tab whose module is not in the app yet shows an empty page.
     */
    private fun createTabFragment(tag: String): Fragment = when (tag) {
        "tag_tab_home" -> QbankHomeFragment()
        "tag_tab_course" -> AQbankCourseFragment()
        "tag_tab_integral" -> IntegralAExportHelper.getInstance().getIntegralCenterFragment(false) ?: Fragment()
        else -> Fragment()
    }

    override fun onResume() {
        super.onResume()
        // Only indices 0 to 3 switch tabs, and the value is reset to -1 so it applies once. For
        // example, pendingTab 2 selects tag_tab_integral on the next resume.
        if (pendingTab in TAB_TAGS.indices) {
            tabLayout.setCurrentTag(TAB_TAGS[pendingTab])
            pendingTab = -1
        }
        queueNewUserWelfare()
        PuwManager.getInstance().onHomePageResume()
        if (!updateOffered) {
            OnlineUpdateAgent.instance.createUpdateDialog(this)?.let {
                updateOffered = true
                it.show()
            }
        }
    }

    /**
     * A logged-out user who has not seen it gets the new-user welfare popup, queued for the home
     * page, once the online config names its image.
     */
    private fun queueNewUserWelfare() {
        val imageUrl = OnlineConfigManager.getInstance().getConfigValue(this, "newUserWelfareImgUrl")
        // Any one of these conditions stops it. A logged-out user with a configured image and no
        // saved shown flag gets the popup queued on the first resume only, because welfareQueued
        // then stays true.
        if (welfareQueued || imageUrl.isNullOrEmpty() || UserHelper.isLoggedIn()
            || SharedPreferencesUtils.getBoolean(this, "newUserWelfareDialogFragmenntShowed", false)) return
        welfareQueued = true
        val welfare = NewUserWelfareDialogFragmennt()
        // The consultant id is passed as the online config returns it, which may be null or empty.
        welfare.arguments = bundleOf("newUserWelfareImgUrl" to imageUrl,
            "xiaoNengId" to OnlineConfigManager.getInstance().getConfigValue(this, "xiaoNengId"))
        PuwManager.getInstance().addDialogFragment(supportFragmentManager, welfare, "new_user_welfare",
            PuwPriority.NEW_USER_FULI.getmPriority(), Puw.DisplaySpace.HOME_PAGE)
    }

    /** The app's receivers ask for a tab (the question bank's home or course actions). */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onSelectTab(event: SelectTabEvent) {
        // Removed first, so the sticky event is handled once and is not delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event)
        tabLayout.setCurrentTag(event.tag)
    }

    /** 3 and 2: the question-bank home scrolled away from or back to its top. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverEvent(event: ReceiverEvent) {
        // Type 3 passes true, type 2 passes false, and any other type changes nothing.
        if (event.type == 3 || event.type == 2) {
            tabLayout.setToTopState(event.type == 3)
        }
    }

    override fun onDestroy() {
        // Matches the register call in initData; without it EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onHomePageResume in onResume, so PuwManager is told the home page is no
        // longer in front.
        PuwManager.getInstance().onHomePagePause()
    }

    companion object {
        /**
         * Indexed by pendingTab, so this order must match the indices given in its comment.
         */
        private val TAB_TAGS = arrayOf("tag_tab_home", "tag_tab_course", "tag_tab_integral", "tag_tab_me")

        /** The tab (0 home, 1 course, 2 points, 3 me) the main screen opens on when it next shows. */
        @JvmStatic
        var pendingTab = -1
    }
}
