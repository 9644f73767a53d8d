/*
 * Lists the top-level test chapters and, on a chapter click, loads that chapter's papers into the
 * current adapter as a second level. createViewModel registers both observers on ChapterViewModel
 * and requests the top level at once. onResume requests the children of the last clicked
 * chapterId, which is 0 before any click. The arguments decide whether the title row and the VIP
 * image are shown, and they can supply a listener that is told when there is no data.
 */
package com.evdanix.qbank.ui.chapter

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.chapter.ChapterOneAdapter
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.listener.ChapterClickListener
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.ui.chapter.viewmodel.ChapterViewModel

class QbankTestChapterFragment : QbankBaseFragment() {
    /**
     * This is an instance method, so a fragment must already exist to call it. It returns a new
     * fragment that carries the bundle as its arguments.
     */
    fun newInstance(bundle: Bundle): QbankTestChapterFragment {
        val interviewHomeFragment = QbankTestChapterFragment()
        interviewHomeFragment.arguments = bundle
        return interviewHomeFragment
    }

    override fun getLayoutId2(): Int = R.layout.nqbank_fragment_list_chapter
    override fun getEmptyLayoutId(): Int = R.layout.nqbank_fragment_not_title

    lateinit var qbankTestChapterViewModel: ChapterViewModel

    lateinit var chapterCl: ConstraintLayout
    private lateinit var rv: RecyclerView
    var notDataListener: QbankHomeNotDataListener? = null
    var vipState = false
    lateinit var ll_chapter_layout: LinearLayout
    lateinit var qbank_gv_vip: ImageView
    lateinit var oneAdapter: ChapterOneAdapter
    private var chapterId: Long = 0
    /**
     * When this is false, chapterObserver also posts the content or error state for empty or null
     * chapter lists.
     */
    var showTitle = true

    override fun initView(view: View) {
        ll_chapter_layout = view.findViewById(R.id.ll_chapter_layout)
        qbank_gv_vip = view.findViewById(R.id.qbank_gv_vip)
        // If flistener is missing or of another type, notDataListener is left null.
        try {
            val arguments = arguments
            if (arguments != null) {
                notDataListener = arguments.getParcelable<Parcelable>("flistener") as? QbankHomeNotDataListener
                vipState = arguments.getBoolean("model_vip_state", false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Read outside the try block. It defaults to true when the arguments or the key are
        // absent.
        showTitle = arguments?.getBoolean("showTitle", true) ?: true

        if (showTitle) {
            ll_chapter_layout.visibility = View.VISIBLE
        } else {
            ll_chapter_layout.visibility = View.GONE
        }

        if (vipState) {
            qbank_gv_vip.visibility = View.VISIBLE
        } else {
            qbank_gv_vip.visibility = View.GONE
        }
        rv = view.findViewById(R.id.qbank_fragment_list_chapter_rv)

        chapterCl = view.findViewById(R.id.qbank_fragment_list_chapter_cl)
        rv.layoutManager = LinearLayoutManager(activity)
        stateManager.setOffset(150.0f)

    }

    override fun loadData() {
    }

    override fun onResume() {
        super.onResume()
        qbankTestChapterViewModel.requestChapters(QbankAppInfo.getSyncTime(),chapterId, 2);

    }

    override fun restoreState(bundle: Bundle?) {

    }

    override fun initListener() {
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    /**
     * Reloads the top level with the same arguments as the first request in createViewModel.
     */
    override fun onRetry() {
        qbankTestChapterViewModel.requestChapters(QbankAppInfo.getSyncTime(), 0, 1)
    }

    override fun createViewModel(): QbankBaseViewModel {

        qbankTestChapterViewModel = ViewModelProviders.of(this).get(ChapterViewModel::class.java)
        qbankTestChapterViewModel.chapters.observe(this, chapterObserver)
        qbankTestChapterViewModel.chapterChildren.observe(this, paperObserver)
        qbankTestChapterViewModel.requestChapters(QbankAppInfo.getSyncTime(), 0, 1)
        return qbankTestChapterViewModel
    }

    private val chapterObserver = Observer<ArrayList<TestChapterEntity>> {
        if (it != null) {

            // An empty list reports no data and hides the chapter container. The content state is
            // posted only when the title row is hidden.
            if (it.size == 0) {
                if (null != notDataListener) {
                    notDataListener!!.onNotData()
                }
                if (!showTitle) {
                    qbankTestChapterViewModel.postContentState()
                }

                this.chapterCl.visibility = View.GONE
            } else {
                // A non-empty list posts the empty state, shows the container and replaces the
                // adapter with one built from this list. Second-level papers then reach only the
                // new adapter.
                qbankTestChapterViewModel.postEmptyState()

                this.chapterCl.visibility = View.VISIBLE
                oneAdapter = ChapterOneAdapter(it, chapterClickListener, vipState, fragmentManager)

                rv?.adapter = oneAdapter
            }
        } else {
            // A null list is handled like an empty one, except that the error state is posted
            // instead of the content state.
            if (null != notDataListener) {
                notDataListener!!.onNotData()
            }
            if (!showTitle) {
                qbankTestChapterViewModel.postErrorState()
            }
            this.chapterCl.visibility = View.GONE
        }
    }

    val chapterClickListener = object : ChapterClickListener {
        override fun onChapterClick(id: Long, position: Int) {
            // Storing the id lets onResume reload this chapter's papers when the fragment returns.
            setChapterId(id)
            qbankTestChapterViewModel.requestChapters(QbankAppInfo.getSyncTime(), id, 2);

        }
    }

    fun setChapterId(chapterId: Long) {
        this.chapterId = chapterId;
    }

    private val paperObserver = Observer<ArrayList<TestChapterEntity>> {
        try {
            // oneAdapter is lateinit and is set only after a non-empty chapter list arrives. The
            // try block catches what is thrown if papers arrive before that, or if the list is
            // null or empty.
            oneAdapter.setTwoLevelData(it!![0].paperList)
            oneAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
