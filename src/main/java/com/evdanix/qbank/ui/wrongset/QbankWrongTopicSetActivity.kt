/*
 * Hosts two pages in a ViewPager. Index 0 lists the wrong questions one by one
 * (QbankNewsetCollectListFragment with listType 0), and index 1 is QbankWrongTopicSetFragment; the
 * two tags or the currentPage extra choose between them. The extras type, mId and info are read in
 * restoreState and passed unchanged to the view model when the user confirms clearing. hasPoints,
 * set by onWrongPointsLoaded, goes to the more menu on each opening, and exportWrongTopics and
 * cancelExport switch the view model's edit mode.
 */
package com.evdanix.qbank.ui.wrongset

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetCollectListFragment
import com.evdanix.qbank.ui.wrongset.fragment.QbankWrongTopicSetFragment
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.view.CommonDialog
import com.evdanix.qbank.view.WrongMorePopupWindow

/**
 * 错题集: the wrong questions by paper (left tab) and by test point (right tab, where they are
 * exported as a PDF). The "more" menu clears the set, toggles removing questions once answered
 * right, and starts the export. Extras: type, mId, info (as the collection set), currentPage.
 */
class QbankWrongTopicSetActivity : QbankBaseActivity() {

    private var type: Int = 0
    /**
     * Used as the subject id in clearWrong. Without an mId extra it falls back to
     * QbankAppInfo.getSyncTime().
     */
    private var mId: Long = QbankAppInfo.getSyncTime()
    private var info: HashMap<String, Any> = HashMap()
    /**
     * Only goes from false to true, in onWrongPointsLoaded, and nothing in this class resets it.
     */
    private var hasPoints = false

    lateinit var wrongSetViewModel: QbankWrongTopicSetViewModel
    lateinit var viewPager: ViewPager
    lateinit var tagLeft: TextView
    lateinit var tagRight: TextView
    lateinit var moreIv: ImageView
    private var morePopup: WrongMorePopupWindow? = null

    override fun getLayoutId2(): Int = R.layout.nqbank_activity_wrong_topic_set

    override fun getEmptyLayoutId(): Int = R.layout.nqbank_fragment_not_title

    override fun createViewModel(): QbankBaseViewModel? {
        wrongSetViewModel = ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java)
        return wrongSetViewModel
    }

    @Suppress("UNCHECKED_CAST")
    override fun restoreState(bundle: Bundle?) {
        // Values come from the intent extras, not the saved bundle, so a recreated activity reads
        // the same extras again. An info extra that is not a HashMap leaves the empty map in
        // place.
        intent.extras?.let {
            type = it.getInt("type", 0)
            mId = it.getLong("mId", QbankAppInfo.getSyncTime())
            (it.getSerializable("info") as? HashMap<String, Any>)?.let { map -> info = map }
        }
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.qbank_wrongs_title_tv).text = "错题集"
        tagLeft = view.findViewById(R.id.qbank_wrong_tag_left)
        tagRight = view.findViewById(R.id.qbank_wrong_tag_right)
        tagLeft.text = "按试卷"
        tagRight.text = "按考点"
        view.findViewById<View>(R.id.qbank_wrong_tag_centre).visibility = View.GONE
        view.findViewById<View>(R.id.qbank_net_error_wrong_set).visibility = View.GONE
        moreIv = view.findViewById(R.id.qbank_wrongs_close_iv)
        viewPager = view.findViewById(R.id.qbank_wrong_vp)
        val listFragment = QbankNewsetCollectListFragment()
        listFragment.arguments = Bundle().apply { putInt("listType", 0) }
        // The page order matches the tags: tagLeft selects index 0 and tagRight selects index 1.
        viewPager.adapter = QbankCollectSetActivity.CollectSetPagerAdapter(supportFragmentManager,
            arrayListOf<Fragment>(listFragment, QbankWrongTopicSetFragment()))
        // With only two pages this keeps both fragments alive, so switching tabs does not rebuild
        // either one.
        viewPager.offscreenPageLimit = 2
        viewPager.currentItem = intent.getIntExtra("currentPage", 0)
    }

    override fun initListener() {
        findViewById<View>(R.id.qbank_wrongs_back_iv).setOnClickListener { finish() }
        tagLeft.setOnClickListener { viewPager.currentItem = 0 }
        tagRight.setOnClickListener { viewPager.currentItem = 1 }
        moreIv.setOnClickListener {
            // The popup is built on the first tap and reused afterwards. hasPoints is read at each
            // show, so a later onWrongPointsLoaded takes effect the next time the menu opens.
            if (morePopup == null) morePopup = WrongMorePopupWindow(this)
            morePopup!!.show(it, hasPoints)
        }
    }

    /**
     * Nothing is fetched here, because the list page reloads itself each time it resumes.
     */
    override fun loadData() {
    }

    /** The by-point list has points: the menu offers the export. */
    fun onWrongPointsLoaded() {
        hasPoints = true
    }

    /** The menu's export: the by-point list in its export (edit) mode. */
    fun exportWrongTopics() {
        // This switches to the by-point page first, then turns on edit mode in this activity's
        // view model.
        viewPager.currentItem = 1
        wrongSetViewModel.setEditMode(true)
    }

    fun cancelExport() {
        wrongSetViewModel.setEditMode(false)
    }

    fun clearWrongTopics() {
        val dialog = CommonDialog(this)
        // Because the dialog is not cancelable, it ends only through one of its two buttons, and
        // the left one does nothing.
        dialog.withCancelable(false)
        dialog.withStyle(2)
        dialog.withMessageText("您是否要清空全部错题?")
        dialog.withLeftText("取消")
        dialog.withRightText("确定")
        dialog.withDualActionListener(object : CommonDialog.DualActionListener {
            override fun onLeftClick() {
            }

            override fun onRightClick() {
                wrongSetViewModel.clearWrong(mId, type, info)
            }
        })
        dialog.show()
    }

    fun showTip(tip: String) {
        showToast(tip)
    }
}
