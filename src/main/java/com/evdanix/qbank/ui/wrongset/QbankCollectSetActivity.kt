/*
 * Shows the collected-items screen: a ViewPager whose pages depend on a tab-state flag in
 * QbankWrongTopicSetViewModel, and a close button that asks for confirmation and then clears all
 * collected items. createViewModel assigns the view model and subscribes pagerObserver to the tab
 * state. restoreState then parses the intent and either requests the tab state or sets it to
 * false, and the retry button repeats that parse. The intent's type, mId and info are kept in
 * fields and read back through the getters when clearing.
 */
package com.evdanix.qbank.ui.wrongset

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.wrongset.fragment.QbankCollectSetFragment
import com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetCollectListFragment
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.view.CommonDialog

/**
 *
 * des:用于全部收藏
 */
class QbankCollectSetActivity : QbankBaseActivity(), View.OnClickListener {

    /**
     * Read from the intent's "type" extra, with 0 when absent. 0 requests the tab state; any other
     * value forces the single-page layout.
     */
    private var type: Int = 0

    /**
     * This falls back to QbankAppInfo.getSyncTime() when the intent gives no "mId".
     */
    private var mId: Long = QbankAppInfo.getSyncTime()

    /**
     * Taken from the serializable "info" extra and left empty if absent. It is handed to
     * clearCollect through getCreateContentView.
     */
    private var info: HashMap<String, Any> = HashMap()

    /**
     * Assigned in createViewModel, so parseIntent and every listener need that call to have run
     * first.
     */
    lateinit var wrongSetViewModel: QbankWrongTopicSetViewModel

    lateinit var netError: View

    lateinit var titleTv: TextView

    lateinit var tagLeft: TextView

    lateinit var tagRight: TextView

    lateinit var closeIv: ImageView

    lateinit var tagCentre: TextView

    lateinit var viewPager: ViewPager

    lateinit var retry: TextView


    override fun getEmptyLayoutId(): Int = R.layout.nqbank_fragment_not_title

    override fun getLayoutId2(): Int = R.layout.nqbank_activity_wrong_topic_set

    /**
     * Turns on edit mode and dims the close button. While edit mode is on, wrongClick shows no
     * clear dialog.
     */
    fun applyWindowSettings() {
        with(wrongSetViewModel) {
            setEditMode(true)
        }
        closeIv.alpha = 0.5F
    }

    override fun loadData() {
        closeIv.alpha = 0.5F
    }

    /**
     * A failure while reading extras, such as the unchecked cast of "info", is printed and leaves
     * earlier field values in place. The tab-state step below still runs.
     */
    private fun parseIntent(){
        try {
            val intent = intent
            val extras = intent?.extras
            if(extras != null){
                type = extras.getInt("type",0)
                mId = extras.getLong("mId", QbankAppInfo.getSyncTime())
                if(extras.getSerializable("info") != null){
                    info = extras.getSerializable("info")as HashMap<String, Any>
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
        }
        // With no extras or type 0, the view model is asked for the tab state. Any other type sets
        // false directly, which pagerObserver turns into the list page alone.
        val bundle = intent?.extras
        if (bundle != null) {
            if (bundle.getInt("type", 0) == 0) {
                wrongSetViewModel.requestTabState(QbankAppInfo.getSyncTime())
            } else {
                wrongSetViewModel.getTabStateData().value = false
            }
        }else{
            wrongSetViewModel.requestTabState(QbankAppInfo.getSyncTime())
        }
    }


    /**
     * Rebuilds the pager on every tab-state change. True gives two pages (list, then collect set)
     * with the tag bar shown; false gives only the list page with the bar hidden.
     */
    private val pagerObserver = object : Observer<Boolean?> {
        override fun onChanged(isEdit: Boolean?) {
            // isEdit is unwrapped with !!, so a null value throws. Only the false case checks the
            // network; when offline, it shows the error view and leaves the old adapter in place.
            if (!isEdit!! && !NetworkUtils.isConnected()) {
                netError.visibility = View.VISIBLE
                return
            } else {
                netError.visibility = View.GONE
            }
            val adapter: CollectSetPagerAdapter
            val fragments: ArrayList<Fragment> = ArrayList()
            if (isEdit) {
                fragments.add(QbankNewsetCollectListFragment())
                fragments.add(QbankCollectSetFragment())
                viewPager.offscreenPageLimit = 2
                findViewById<LinearLayout>(R.id.qbank_wrong_ll).visibility = View.VISIBLE
            } else {
                fragments.add(QbankNewsetCollectListFragment())
                viewPager.offscreenPageLimit = 1
                findViewById<LinearLayout>(R.id.qbank_wrong_ll).visibility = View.GONE
            }
            // A fresh adapter is created each time, built on the activity's
            // supportFragmentManager.
            adapter = CollectSetPagerAdapter(supportFragmentManager, fragments)
            viewPager.adapter = adapter
        }
    }

    /**
     * Only the intent is parsed; the saved bundle is not read.
     */
    override fun restoreState(bundle: Bundle?) {
        parseIntent()//解析intent
    }

    override fun initListener() {
        // A false collect state dims the close button, while true leaves the alpha as it is. Null
        // throws because of !!.
        wrongSetViewModel.getCollectStateData().observe(this, object : Observer<Boolean?> {
            override fun onChanged(isEdit: Boolean?) {
                if (!isEdit!!) {
                    closeIv.alpha = 0.5F
                }
            }

        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Restyles the two tags so the selected side gets the highlighted background and white
            // text.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_sel)
                    tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_nor)
                    tagRight.setTextColor(resources.getColor(R.color.qbank_c_303133))
                    tagLeft.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
                } else if (position == 1) {
                    tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_sel)
                    tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_nor)
                    tagLeft.setTextColor(resources.getColor(R.color.qbank_c_303133))
                    tagRight.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
                }
            }
        })
        // Retry goes through onClick, which re-parses the intent.
        retry.setOnClickListener(this)
    }

    /**
     * 初始化view
     * @param view View
     */
    override fun initView(view: View) {
        // All lateinit views are assigned here, so pagerObserver and the listeners depend on this
        // running before they fire.
        titleTv = view.findViewById(R.id.qbank_wrongs_title_tv)
        tagLeft = view.findViewById(R.id.qbank_wrong_tag_left)
        tagRight = view.findViewById(R.id.qbank_wrong_tag_right)
        viewPager = view.findViewById(R.id.qbank_wrong_vp)
        tagCentre = view.findViewById(R.id.qbank_wrong_tag_centre)
        closeIv = view.findViewById(R.id.qbank_wrongs_close_iv)
        closeIv.visibility = View.VISIBLE
        tagCentre.visibility = View.GONE
        netError = view.findViewById<View>(R.id.qbank_net_error_wrong_set)
        retry = view.findViewById(R.id.qbank_status_retry)
        titleTv.text = resources.getString(R.string.qbank_home_more_scj)
        view.findViewById<ImageView>(R.id.qbank_wrong_guide_iv).visibility = View.GONE
        view.findViewById<View>(R.id.qbank_wrong_guide_view).visibility = View.GONE
    }
    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        // Re-parsing re-requests or resets the tab state, which drives pagerObserver again.
        when (v?.id) {
            R.id.qbank_status_retry -> {
                parseIntent()//解析intent
            }
        }
    }

    /**
     * Registering pagerObserver here lets tab-state updates from parseIntent reach the pager.
     */
    override fun createViewModel(): QbankBaseViewModel? {
        wrongSetViewModel = ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java)
        wrongSetViewModel.getTabStateData().observe(this, pagerObserver)
        return wrongSetViewModel
    }

    /**
     * 点击事件：返回、清空全部收藏、切换标签
     * @param v View
     */
    public fun wrongClick(v: View) {
        when (v.id) {
            R.id.qbank_wrongs_back_iv -> {
                finish()
            }
            R.id.qbank_wrongs_close_iv -> {
                // The confirm dialog only appears outside edit mode; in edit mode this button does
                // nothing.
                if (!wrongSetViewModel.isEditMode()) {
                    var dialog = CommonDialog(this)
                    dialog.withCancelable(false)
                    dialog.withStyle(2)
                    dialog.withMessageText("您是否要清空全部收藏?")
                    dialog.withLeftText("取消")
                    dialog.withRightText("确定")
                    dialog.withDualActionListener(object : CommonDialog.DualActionListener {
                        override fun onRightClick() {
                            // Clears through the view model with mId, type and info from the
                            // intent; the three zeros are passed as they stand.
                            wrongSetViewModel.clearCollect(getObserveViewModel(), 0, 0, 0, getType(), getCreateContentView())
                        }

                        override fun onLeftClick() {

                        }
                    })
                    dialog.show()

                }
            }
            R.id.qbank_wrong_tag_left -> {
                // Changing the item fires onPageSelected, which restyles the tags. With a single
                // page, ViewPager clamps item 1 to 0.
                viewPager.currentItem = 0
            }
            R.id.qbank_wrong_tag_right -> {
                viewPager.currentItem = 1
            }

        }
    }

//    ========================get========================

    public fun getType(): Int {

        return type
    }

    /**
     * Returns mId, the first value passed to clearCollect.
     */
    public fun getObserveViewModel(): Long {
        return mId
    }

    public fun getCreateContentView(): HashMap<String, Any> {
        return info
    }


    /**
     * pager适配器
     * @property fragments ArrayList<Fragment>
     */
    class CollectSetPagerAdapter(fm: FragmentManager, fragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
        /**
         * Holds the caller's list itself, so the page set stays fixed for this adapter's life.
         */
        private var fragments: ArrayList<Fragment> = ArrayList()

        init {
            this.fragments = fragments
        }

        /**
         * i must be below fragments.size, which ViewPager keeps by asking getCount.
         */
        override fun getItem(i: Int): Fragment {
            return fragments[i]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    /**
     * 退出编辑模式
     */
    public  fun getExitEditMode() {
        // Leaving edit mode restores full opacity and lets the close button open the clear dialog
        // again.
        wrongSetViewModel.setEditMode(false)
        closeIv.alpha = 1F
    }

}
