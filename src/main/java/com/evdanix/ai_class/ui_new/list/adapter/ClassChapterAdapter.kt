/*
 * Shows one row per chapter, and expands a chapter whose chapterId equals selectedChapterId into
 * an embedded list of its courses. The embedded list is driven by the inner ClassCourseAdapter.
 * Clicks on course rows are forwarded to the OnRvClickListener registered on the outer adapter.
 * The checkable flag is read by the inner adapter when it binds, and it switches each course row
 * between check marks and a "more" icon. The final row hides its connector line unless
 * expandedPosition points at it.
 */
package com.evdanix.ai_class.ui_new.list.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassChapterBeam

class ClassChapterAdapter : BaseQuickAdapter<ClassChapterBeam, BaseViewHolder>(R.layout.ai_class_chapter_item) {

    //当前点击的章节id
    var selectedChapterId: Int = -1

    //展开的position
    var expandedPosition: Int = -1

    //可选择的
    private var checkable = false

    /**
     * Changing this does not refresh any rows; course rows show the new mode only when they are
     * bound again.
     */
    fun setCheckable(checkable: Boolean) {
        this.checkable = checkable
    }

    //Event回调
    private var clickListener: OnRvClickListener? = null

    fun interface OnRvClickListener {
        fun onRvItemClick(adapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view: View?, pos: Int)
    }

    fun setOnRvClickListener(listener: OnRvClickListener?) {
        this.clickListener = listener
    }

    /**
     * View holders are recycled, so the number, trailing text and right image are reset on every
     * bind before the expanded or collapsed state is applied.
     */
    override fun convert(helper: BaseViewHolder, chapter: ClassChapterBeam?) {
        //根据是否展开设置章节图标区域
        helper.setText(R.id.class_qbank_list_chapter_name, chapter?.chapterName)
                .setVisible(R.id.class_qbank_list_chapter_num, false)
                .setGone(R.id.textview1, false)
                .setGone(R.id.class_qbank_list_right_img, false)

        // Expansion depends only on selectedChapterId, not on expandedPosition, so at most the
        // rows sharing that one id are open; a null chapter takes the collapsed branch.
        if (chapter != null && selectedChapterId == chapter.chapterId) {//展开
            //设置课程列表
            helper.setVisible(R.id.class_qbank_list_chapter_course, true)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, true)
                    .setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.class_qbank_list_minus)
                    .setVisible(R.id.class_qbank_list_chapter_line, true)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, true)
            // Each bind of an expanded row creates a fresh layout manager and course adapter, so
            // the course list and its click forwarding are rebuilt every time the row rebinds.
            val courseRv = helper.getView<RecyclerView>(R.id.class_qbank_list_chapter_course)
            courseRv.layoutManager = LinearLayoutManager(mContext)
            val courseAdapter = ClassCourseAdapter()
            courseRv.adapter = courseAdapter
            // The pos passed on is the course's index within this chapter's course list, not a
            // position in the chapter list.
            courseAdapter.setOnItemClickListener { adapter, view, pos ->
                clickListener?.onRvItemClick(adapter as BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>, view, pos)
            }
            courseAdapter.setNewData(chapter.courseList)
        } else {//收起
            helper.setGone(R.id.class_qbank_list_chapter_course, false)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
                    .setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.class_qbank_list_add)
                    .setVisible(R.id.class_qbank_list_chapter_line, true)
        }

        // This matches only the last chapter row; for example, with data.size 5 it matches
        // layoutPosition 4. There the line and vertical connector are hidden unless
        // expandedPosition is also 4.
        if (data.size == helper.layoutPosition + 1 && expandedPosition != helper.layoutPosition) {
            helper.setVisible(R.id.class_qbank_list_chapter_line, false)
                    .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
        }

    }

    /**
     * The class is inner so it can read the outer checkable flag at bind time, and it reuses the
     * chapter item layout for each course row.
     */
    inner class ClassCourseAdapter : BaseQuickAdapter<ClassChapterBeam.CourseListBean, BaseViewHolder>(R.layout.ai_class_chapter_item) {

        override fun convert(helper: BaseViewHolder, bean: ClassChapterBeam.CourseListBean?) {
            helper.setImageResource(R.id.class_qbank_list_chapter_icon, R.drawable.ai_shape_course_dot)
                    .setText(R.id.class_qbank_list_chapter_name, bean?.courseName)
                    .setText(R.id.class_qbank_list_chapter_num, bean?.workNumber.toString())
                    .setVisible(R.id.class_qbank_list_chapter_vertical1, true)

            if (checkable) {
                // In checkable mode the bean must be non-null, or the !! throws.
                if (bean!!.isCheck) {
                    helper.setImageResource(R.id.class_qbank_list_right_img, R.drawable.class_qbank_list_check)
                } else {
                    helper.setImageResource(R.id.class_qbank_list_right_img, R.drawable.class_qbank_list_nocheck)
                }
            } else {
                helper.setImageResource(R.id.class_qbank_list_right_img, R.drawable.class_qbank_list_more)
            }
            // Hides the connectors under the last course of the embedded list.
            if (data.size == helper.layoutPosition + 1) {
                helper.setVisible(R.id.class_qbank_list_chapter_line, false)
                        .setVisible(R.id.class_qbank_list_chapter_vertical2, false)
            }

        }
    }

}
