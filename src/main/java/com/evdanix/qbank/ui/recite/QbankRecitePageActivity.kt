/*
 * Shows recitation entries in a ViewPager, one detail fragment per entry, with a position counter
 * and a collect toggle for the visible entry. The entry list lives in the shared
 * QbankReciteDataManager singleton. Type 3, the intent default, pages through whatever list is
 * already stored there. Types 1 and 2 ask the presenter for a list, and onReciteListLoaded stores
 * it in the manager before building the pager. restoreState must run before loadData, because it
 * creates the presenter and reads reciteType and aiPointId from the intent.
 */
package com.evdanix.qbank.ui.recite

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.recite.ReciteCollectASVo
import com.evdanix.qbank.bean.recite.ReciteDetailVo
import com.evdanix.qbank.ui.recite.manager.QbankReciteDataManager
import com.evdanix.qbank.ui.recite.presenter.QbankRecitePagePresenter
import com.evdanix.qbank.ui.recite.view.QbankReciteView

class QbankRecitePageActivity : QbankBaseActivity(), View.OnClickListener, QbankReciteView {


    private var presenter: QbankRecitePagePresenter? = null

    //返回键
    private var finishButton: ImageView? = null
    //当前位置/总数
    private var partText: TextView? = null
    //收藏按钮
    private var collectButton: ImageView? = null
    //解析布局
    private var explainLayout: RelativeLayout? = null
    //展示背诵的ViewPager
    private var viewPager: androidx.viewpager.widget.ViewPager? = null
    private var currentPosition: Int = 0//当前滑动到第几个题目
    /**
     * Index captured when a collect request is sent, so the asynchronous result updates that entry
     * even if the user has swiped to another page meanwhile.
     */
    private var collectPosition: Int = 0
    private var adapter: ReciteFragmentAdapter? = null

    /**
     * Chooses the data source in loadData: 3 uses the stored list, 1 calls loadErrorRecites and 2
     * calls loadCollectRecites, both with aiPointId.
     */
    private var reciteType: Int = 0
    private var aiPointId: Int = 0

    //收藏或取消收藏当前题目
    private fun applyWindowSettings() {
        // Toggles the collect state of the visible entry; this relies on the list being non-empty,
        // and createContentView hides the button in the empty case.
        val recitePoint = QbankReciteDataManager.getInstance().recites[currentPosition]
        val params = HashMap<String, Any?>()
        params["lemmaId"] = recitePoint.entryId
        params["aiPointId"] = recitePoint.examPointId
        val whetherCollect = QbankReciteDataManager.getInstance().recites[currentPosition].whetherCollect
        // A flag of 0 sends type 1 and a flag of 1 sends type 0; any other flag value sends the
        // request with no "type" key.
        if (whetherCollect == 0) {
            params["type"] = 1
        } else if (1 == whetherCollect) {
            params["type"] = 0
        }
        collectPosition = currentPosition
        presenter!!.changeCollectState(this, params)
    }

    //无数据时显示空状态
    private fun createContentView() {
        // Empty state: the counter reads 0/0 and the collect button and explain layout are hidden.
        partText!!.text = "0/0"
        collectButton!!.visibility = View.GONE
        explainLayout!!.visibility = View.GONE
        showToast("暂无内容")
    }

    override fun getLayoutId2(): Int {
        return R.layout.nqbank_activity_recite_page
    }

    override fun loadData() {
        if (reciteType == 3) {
            // The counter and icon are set for index 0 before the adapter is attached, because
            // attaching an adapter does not call onPageSelected for the first page.
            if (QbankReciteDataManager.getInstance().recites != null && QbankReciteDataManager.getInstance().recites.size > 0) {
                updatePosition(0)
                adapter = ReciteFragmentAdapter(supportFragmentManager)
                viewPager!!.adapter = adapter
            } else {
                createContentView()
            }
        } else if (reciteType == 1) {
            val params = HashMap<String, Any?>()
            params["aiPointId"] = aiPointId
            presenter!!.loadErrorRecites(this, params)
        } else if (reciteType == 2) {
            val params = HashMap<String, Any?>()
            params["aiPointId"] = aiPointId
            presenter!!.loadCollectRecites(this, params)
        }
    }

    //收藏状态变更结果
    override fun onCollectResult(type: Int) {
        // Applied to the page whose collect button was tapped. Any type other than 1 is
        // treated as a cancel.
        val recitePoint = QbankReciteDataManager.getInstance().recites[collectPosition]
        if (type == 1) {//收藏
            showToast("收藏成功")
            // The icon changes only if the user is still on that page; the flag is stored on the
            // entry either way, so updatePosition shows it when the user returns.
            if (collectPosition == currentPosition) collectButton!!.setImageResource(R.drawable.qbank_answer_more_collect)
            recitePoint.whetherCollect = 1
        } else {//取消收藏
            showToast("收藏已取消")
            if (collectPosition == currentPosition) collectButton!!.setImageResource(R.drawable.qbank_answer_more_not_collect)
            recitePoint.whetherCollect = 0
        }
    }

    override fun initListener() {
        finishButton!!.setOnClickListener(this)
        viewPager!!.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // This keeps currentPosition, the counter and the collect icon in step with the page
            // the user swipes to.
            override fun onPageSelected(position: Int) {
                updatePosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        collectButton!!.setOnClickListener(this)
    }

    override fun initView(view: View?) {
        val frameLayout = findViewById<RelativeLayout>(R.id.rl_recite_title)
        finishButton = findViewById(R.id.iv_finish)
        partText = findViewById(R.id.tv_part)
        collectButton = findViewById(R.id.iv_collect)
        explainLayout = findViewById(R.id.rl_explain)
        viewPager = findViewById(R.id.vp_recite)
    }

    /**
     * With 5 entries, position 0 shows "1/5"; position must be a valid index into the stored list.
     */
    fun updatePosition(position: Int) {
        currentPosition = position
        val pageIndex = (position + 1).toString()
        partText!!.text = pageIndex + "/" + QbankReciteDataManager.getInstance().recites.size
        val whetherCollect = QbankReciteDataManager.getInstance().recites[position].whetherCollect
        // A flag other than 0 or 1 leaves the icon as it was on the previous page.
        if (whetherCollect == 0) {//未收藏
            collectButton!!.setImageResource(R.drawable.qbank_answer_more_not_collect)
        } else if (1 == whetherCollect) {//已收藏
            collectButton!!.setImageResource(R.drawable.qbank_answer_more_collect)
        }
    }

    override fun onClick(v: View?) {
        // Both buttons share this listener and are told apart by view id.
        when (v!!.id) {
            R.id.iv_finish -> finish()
            R.id.iv_collect -> applyWindowSettings()
            else -> {
            }
        }
    }

    override fun onLoadStart() {

    }

    override fun onLoadFinish() {

    }

    override fun onReciteListLoaded(vo: ReciteCollectASVo?) {
        if (vo!!.reciteDetailList != null && vo.reciteDetailList.size > 0) {
            // This replaces the shared list, so the adapter, the fragments and later collect
            // toggles all read the entries loaded here.
            QbankReciteDataManager.getInstance().recites = vo.reciteDetailList
            updatePosition(0)
            adapter = ReciteFragmentAdapter(supportFragmentManager)
            viewPager!!.adapter = adapter
        } else {
            createContentView()
        }
    }


    //背诵详情ViewPager适配器
    inner class ReciteFragmentAdapter
    (fm: FragmentManager) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {

        // The fragment gets only the index and the page type as arguments, not the entry itself.
        override fun getItem(position: Int): Fragment {
            val fragment = QbankRecitePageDetailFragment()
            val bundle = Bundle()
            bundle.putInt("QBANK_TITLE_INDEX", position)
            bundle.putInt("QBANK_RECITE_PAGE_TYPE", reciteType)
            fragment.arguments = bundle
            return fragment
        }

        override fun getCount(): Int {
            // The page count follows the manager's list, so replacing that list changes the count.
            return QbankReciteDataManager.getInstance().recites.size
        }

        /**解决notifyDataSetChanged 数据不刷新问题*/
        override fun getItemPosition(`object`: Any): Int {
            return androidx.viewpager.widget.PagerAdapter.POSITION_NONE
        }
    }

    override fun createViewModel(): QbankBaseViewModel {
        return QbankBaseViewModel()
    }

    override fun restoreState(bundle: Bundle?) {
        presenter = QbankRecitePagePresenter(this)
        // When the extra is absent this defaults to 3, which reuses the already stored list;
        // aiPointId defaults to 0.
        reciteType = intent.getIntExtra("QBANK_RECITE_PAGE_TYPE", 3)
        aiPointId = intent.getIntExtra("QBANK_AI_POINT_ID", 0)
    }
}
