/*
 * Shows the second level of a chapter as a two-column grid of papers. restoreState reads the
 * chapter id and creates the adapter, createViewModel sets mViewModel and initView finds the
 * views. loadData uses all three, so it needs them to have run first. onResume repeats the chapter
 * request, so the grid reloads each time the screen returns. Results arrive through
 * chapterChildren, which fills the grid, and through chapters, which adds an empty view when the
 * value is null.
 */
package com.evdanix.qbank.ui.chapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.chapter.QbankChapterTestLv2Adapter
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.ui.chapter.viewmodel.ChapterViewModel
import java.util.concurrent.TimeUnit

class QbankLv2ChapterActivity : QbankBaseActivity() {
    override fun getEmptyLayoutId(): Int = R.layout.nqbank_fragment_not_title


    override fun getLayoutId2(): Int = R.layout.activity_qbank_lv2_chapter
    lateinit var mViewModel: ChapterViewModel
    private var backButton: ImageView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Read from the "chapterId" extra. It is -1 when the extra is absent, and that value is passed
     * on to requestChapters unchanged.
     */
    private var chapterId: Long = 0

    private var adapter: QbankChapterTestLv2Adapter? = null

    override fun loadData() {

        recyclerView?.layoutManager = GridLayoutManager(this, 2)
        recyclerView?.adapter = adapter

        // Uses the same arguments as the chapter fragment uses after a chapter click.
        mViewModel.requestChapters(QbankAppInfo.getSyncTime(), chapterId, 2);
    }

    override fun initListener() {
        // throttleFirst ignores further back clicks for two seconds after one is handled, so rapid
        // taps call onBackPressed once.
        com.jakewharton.rxbinding2.view.RxView.clicks(backButton!!).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            onBackPressed()
        }
        mViewModel.chapterChildren.observe(this, Observer<ArrayList<TestChapterEntity>> {
            // Only the first entry's paperList is shown in the grid.
            adapter?.setNewData(it!![0]?.paperList)
        })
        mViewModel.chapters.observe(this, Observer<ArrayList<TestChapterEntity>> {
            if (it == null) {
                adapter?.setEmptyView(R.layout.nqbank_list_empty_view, recyclerView?.parent as ViewGroup)
            }
        })
    }

    override fun initView(view: View?) {
        backButton = findViewById<ImageView>(R.id.bar_back)
        recyclerView = findViewById(R.id.qbank_rc_chapter_test_lev2)

    }

    override fun onResume() {
        super.onResume()
        mViewModel.requestChapters(QbankAppInfo.getSyncTime(), chapterId, 2);

    }

    override fun createViewModel(): QbankBaseViewModel {
        mViewModel = ViewModelProviders.of(this).get(ChapterViewModel::class.java)
        return mViewModel
    }


    override fun restoreState(bundle: Bundle?) {
        chapterId = intent.getLongExtra("chapterId", -1)
        adapter = QbankChapterTestLv2Adapter()
    }
}
