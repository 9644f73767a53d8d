/*
 * Binds one class entry of a course list into a reused row. The bind method sets spacing and
 * background from the row's position, fills up to three teacher slots, and picks the course line,
 * action icon and progress from the entry's type and today/next course fields. It also wires the
 * row click. The private helpers showCourseInfo and showProgress write the course text and
 * progress views, and only bind calls them. The Factory inflates the layout without a parent, and
 * the base class constructor then gives the view RecyclerView layout params.
 */
package com.android.duia.courses.holder

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.duia.courses.R
import com.evdanix.library.duia_utils.DensityUtils
import com.evdanix.library.duia_utils.ImageLoadUtils
import com.evdanix.library.duia_utils.ScreenUtils
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.utils.DateFormatHelper
import com.evdanix.tool_core.utils.UrlHelper
import com.facebook.drawee.view.SimpleDraweeView

/**
 * AI课程班级列表item
 */
internal class AiClassViewHolder(itemView: View) : BaseViewHolder2<ClassListBean>(itemView) {

    /**
     * Each view is looked up once per holder, so every later bind only writes to these fields and
     * never searches the layout again.
     */
    private val classTypeTitle: TextView = itemView.findViewById(R.id.tv_class_type_title)
    private val courseName: TextView = itemView.findViewById(R.id.tv_course_name)
    private val courseTime: TextView = itemView.findViewById(R.id.tv_course_time)
    private val progressTip: TextView = itemView.findViewById(R.id.tv_progress_tip)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.ssx_course_ai_class_progress)
    private val progressPercent: TextView = itemView.findViewById(R.id.ssx_course_tv_pb_percent)
    private val teacherImg: SimpleDraweeView = itemView.findViewById(R.id.sdv_teacher_img)
    private val teacherImg1: SimpleDraweeView = itemView.findViewById(R.id.sdv_teacher_img1)
    private val teacherImg2: SimpleDraweeView = itemView.findViewById(R.id.sdv_teacher_img2)

    private val teacherName: TextView = itemView.findViewById(R.id.tv_teacher_name)
    private val teacherName1: TextView = itemView.findViewById(R.id.tv_teacher_name1)
    private val teacherName2: TextView = itemView.findViewById(R.id.tv_teacher_name2)
    private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.cl_root)
    private val actionIcon: ImageView = itemView.findViewById(R.id.ssx_course_iv_action)

    /**
     * position and dataSize only drive spacing and background. For example, with dataSize 4,
     * position 3 is the last row and gets a 25dp bottom margin under the first teacher name, while
     * positions 0 to 2 get 50dp.
     */
    fun bind(bean: ClassListBean, position: Int, dataSize: Int) {
        val params =
            teacherName.layoutParams as ConstraintLayout.LayoutParams
        if (position == dataSize - 1) {
            params.bottomMargin = DensityUtils.dip2px(itemView.context, 25f)
        } else {
            params.bottomMargin = DensityUtils.dip2px(itemView.context, 50f)
        }
        // Each branch sets both the background and the title's top margin: 32dp with the card
        // background, 15dp with the solid colour on row 0. A reused row therefore switches cleanly
        // whichever row it showed before.
        if (position != 0) {
            //非第一条使用卡片背景
            rootLayout.setBackgroundResource(R.drawable.ssx_course_item_ai_class_bg)
            val topParams =
                classTypeTitle.layoutParams as ConstraintLayout.LayoutParams
            topParams.topMargin = DensityUtils.dip2px(itemView.context, 32f)
            classTypeTitle.layoutParams = topParams
        }else{
            //第一条使用纯色背景
            rootLayout.setBackgroundColor(rootLayout.context.resources.getColor(R.color.ssx_course_free_btn))
            val topParams =
                classTypeTitle.layoutParams as ConstraintLayout.LayoutParams
            topParams.topMargin = DensityUtils.dip2px(itemView.context, 15f)
            classTypeTitle.layoutParams = topParams
        }
        classTypeTitle.text=bean.classTypeTitle
        //老师列表
        teacherImg.visibility=View.INVISIBLE
        teacherImg1.visibility=View.INVISIBLE
        teacherImg2.visibility=View.INVISIBLE
        teacherName.visibility=View.INVISIBLE
        teacherName1.visibility=View.INVISIBLE
        teacherName2.visibility=View.INVISIBLE
        if (CommonUtils.isNotEmptyList(bean.teacherInfo)){
            var size=bean.teacherInfo.size
            // Only the first three teachers are shown. A list of five is cut to size 3, which
            // fills all three slots and ignores the rest.
            if (size>3){
                size=3
            }
            when (size) {
                1 -> {
                    teacherImg.visibility=View.VISIBLE
                    teacherName.visibility=View.VISIBLE
                    // An invalid teacher name falls back to a fixed name. The picture path goes
                    // through UrlHelper before parsing, and the same default teacher drawable is
                    // passed as both the placeholder and the failure image.
                    teacherName.text=if(CommonUtils.isValidString(bean.teacherInfo[0].teacherName)) bean.teacherInfo[0].teacherName else "示例学堂老师"
                    UrlHelper.getFullUrl(bean.teacherInfo[0].teacherPicUrl).also {
                        ImageLoadUtils.loadImage(itemView.context,
                                teacherImg,
                                Uri.parse(it),
                                teacherImg.layoutParams.width,
                                teacherImg.layoutParams.height,
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true, 0, 0, 0)
                    }
                }
                // Fills slots 0 and 1 in list order, the same way as the one-teacher case.
                2 -> {
                    teacherImg.visibility=View.VISIBLE
                    teacherImg1.visibility=View.VISIBLE
                    teacherName.visibility=View.VISIBLE
                    teacherName1.visibility=View.VISIBLE
                    teacherName.text=if(CommonUtils.isValidString(bean.teacherInfo[0].teacherName)) bean.teacherInfo[0].teacherName else "示例学堂老师"
                    teacherName1.text=if(CommonUtils.isValidString(bean.teacherInfo[1].teacherName)) bean.teacherInfo[1].teacherName else "示例学堂老师"

                    UrlHelper.getFullUrl(bean.teacherInfo[0].teacherPicUrl).also {
                        ImageLoadUtils.loadImage(itemView.context,
                                teacherImg,
                                Uri.parse(it),
                                teacherImg.layoutParams.width,
                                teacherImg.layoutParams.height,
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true, 0, 0, 0)
                    }
                    UrlHelper.getFullUrl(bean.teacherInfo[1].teacherPicUrl).also {
                        ImageLoadUtils.loadImage(itemView.context,
                                teacherImg1,
                                Uri.parse(it),
                                teacherImg.layoutParams.width,
                                teacherImg.layoutParams.height,
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true, 0, 0, 0)
                    }
                }
                // Fills all three slots in list order, each slot reading the teacherInfo element
                // at its own index.
                3 -> {
                    teacherImg.visibility=View.VISIBLE
                    teacherImg1.visibility=View.VISIBLE
                    teacherImg2.visibility=View.VISIBLE
                    teacherName.visibility=View.VISIBLE
                    teacherName1.visibility=View.VISIBLE
                    teacherName2.visibility=View.VISIBLE
                    teacherName.text=if(CommonUtils.isValidString(bean.teacherInfo[0].teacherName)) bean.teacherInfo[0].teacherName else "示例学堂老师"
                    teacherName1.text=if(CommonUtils.isValidString(bean.teacherInfo[1].teacherName)) bean.teacherInfo[1].teacherName else "示例学堂老师"
                    teacherName2.text=if(CommonUtils.isValidString(bean.teacherInfo[2].teacherName)) bean.teacherInfo[2].teacherName else "示例学堂老师"

                    UrlHelper.getFullUrl(bean.teacherInfo[0].teacherPicUrl).also {
                        ImageLoadUtils.loadImage(itemView.context,
                                teacherImg,
                                Uri.parse(it),
                                teacherImg.layoutParams.width,
                                teacherImg.layoutParams.height,
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true, 0, 0, 0)
                    }
                    UrlHelper.getFullUrl(bean.teacherInfo[1].teacherPicUrl).also {
                        ImageLoadUtils.loadImage(itemView.context,
                                teacherImg1,
                                Uri.parse(it),
                                teacherImg.layoutParams.width,
                                teacherImg.layoutParams.height,
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true, 0, 0, 0)
                    }

                    UrlHelper.getFullUrl(bean.teacherInfo[2].teacherPicUrl).also {
                        ImageLoadUtils.loadImage(itemView.context,
                                teacherImg2,
                                Uri.parse(it),
                                teacherImg.layoutParams.width,
                                teacherImg.layoutParams.height,
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                                true, 0, 0, 0)
                    }
                }
            }
        }

        //  进度条
        var text="授课进度"
        // The second label is used only when hasAllCourseStatus is exactly 2; any other value
        // keeps the first label.
        if (bean.hasAllCourseStatus==2){
            text="学习进度"
        }
        progressTip.text=text
        // Type 1 is the ongoing state, type 2 shows that live lessons have ended, and type 6 is
        // expired. Any other type writes none of the action icon, course text or progress views.
        when (bean.type) {
            1 -> {
                //  进行中
                //  加入学习
                actionIcon.visibility = View.VISIBLE
                // The join icon is the default for ongoing classes. It is replaced by the live
                // icon only when today's course status is 2.
                actionIcon.setImageResource(R.drawable.ssx_course_join_study)
                // Cleared first, so a class with no course to show keeps nothing from a recycled row.
                showCourseInfo("", "")
                // When there is a course today, its status picks the line. Status 1 shows today's
                // name and time with the join icon, and status 2 shows the same text with the live
                // icon.
                if (bean.isHasTodayCourse) {
                    // With status 3, the next course is shown instead of today's, and only when a
                    // next start time exists.
                    if (bean.todayCourseStatus == 3) {
                        if (bean.isHasNextCourseStartTime) {
                            val courseName = bean.nextCourseName
                            val courseTime = DateFormatHelper.formatCourseTime(bean.nextCourseStartTime, bean.nextCourseEndTime)
                            showCourseInfo(courseName, courseTime)
                        }
                    } else {
                        val courseName = bean.todayCourseName
                        val courseTime =
                            DateFormatHelper.formatCourseTime(bean.todayCourseStartTime, bean.todayCourseEndTime)
                        showCourseInfo(courseName, courseTime)
                        if (bean.todayCourseStatus == 2) {
                            actionIcon.setImageResource(R.drawable.ssx_course_class_living)
                        }
                    }
                } else {
                    // With no course today, the next course is shown only when a next start time
                    // exists; otherwise the line stays cleared.
                    if (bean.isHasNextCourseStartTime) {
                        val courseName = bean.nextCourseName
                        val courseTime =
                            DateFormatHelper.formatCourseTime(bean.nextCourseStartTime, bean.nextCourseEndTime)
                        showCourseInfo(courseName, courseTime)
                    }
                }
                // Types 1 and 2 both show the progress group with the entry's process value, which
                // showProgress writes to the bar and the percent label alike.
                showProgress(true, bean.process)
            }
            2 -> {
                actionIcon.visibility = View.VISIBLE
                actionIcon.setImageResource(R.drawable.ssx_course_join_study)
                showCourseInfo("直播课已结束", "")
                showProgress(true, bean.process)
            }
            6 -> {
                //  已过期
                showCourseInfo("班级已过期", "")
                // Expired rows hide the action icon and the whole progress group. They pass 0,
                // which showProgress ignores when hiding.
                actionIcon.visibility = View.GONE
                showProgress(false, 0)
            }
            else -> {
            }
        }
        // The listener is replaced on every bind and captures the current bean, so a reused row
        // opens only the entry it now shows.
        itemView.setOnClickListener {
            // Only an expired entry whose courseType is not 0 is blocked with a short toast. Every
            // other entry, including an expired one with courseType 0, opens the class screen
            // through AiClassFrameHelper.
            if (bean.type == 6&&bean.courseType!=0) {
                Toast.makeText(itemView.context,"该课程已过期",Toast.LENGTH_SHORT).show()
            } else {
                AiClassFrameHelper.jumpAiClassActivity(itemView.context, bean)
            }

        }

    }

    /**
     * The suppression covers building the percent label by string concatenation instead of a
     * formatted resource.
     */
    @SuppressLint("SetTextI18n")
    private fun showProgress(isShow: Boolean, progress: Int) {
        // For example, a progress of 45 sets the bar to 45 and the label to "45%". Hiding leaves
        // the bar's old value in place until the next call that shows it.
        if (isShow) {
            progressTip.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            progressPercent.visibility = View.VISIBLE
            progressBar.progress = progress
            progressPercent.text = "$progress%"
        } else {
            progressBar.visibility = View.GONE
            progressPercent.visibility = View.GONE
            progressTip.visibility = View.GONE
        }
    }

    companion object Factory {
        /**
         * Inflating with a null parent leaves the view without layout params. The BaseViewHolder2
         * constructor then fills them in as full width and content height.
         */
        fun create(context: Context): AiClassViewHolder {
            val itemView = View.inflate(context, R.layout.ssx_course_item_ai_class, null)
            return AiClassViewHolder(itemView)
        }
    }

    /**
     * Writes the name every time but shows the time view only for non-empty text, so an empty time
     * hides it. It then decides whether the name and time fit side by side on the screen.
     */
    private fun showCourseInfo(name: String, time: String) {
        courseName.text = name
        if (TextUtils.isEmpty(time)) {
            courseTime.visibility = View.GONE
        } else {
            courseTime.visibility = View.VISIBLE
            courseTime.text = time
        }
        //获得屏幕的宽度
        val screenWidth = ScreenUtils.getScreenWidth(itemView.context)
        var nameWidth=0f
        var timeWidth=0f
        if (CommonUtils.isValidString(name)) {
            nameWidth = courseName.paint.measureText(name)
        }
        if (CommonUtils.isValidString(time)) {
            // The time width includes a 15dp gap, so the fit test accounts for the space between
            // the two texts.
            timeWidth = courseTime.paint.measureText(time) +
            DensityUtils.dip2px(itemView.context, 15f)
        }
        val params =
            courseTime.layoutParams as ConstraintLayout.LayoutParams
        val guidelineParams=courseName.layoutParams as ConstraintLayout.LayoutParams
           // Worked example: on a 1080px screen with a 700px name and a 300px time plus 45px (15dp
           // at density 3), the total is 1045px. That fits, so the name wraps its content and the
           // time's end constraint is unset (-1). A total of 1100px pins the time to the root's
           // end, and the name's width of 0 lets its constraints size it.
           if (screenWidth<=nameWidth+timeWidth){
               params.endToEnd=R.id.cl_root
               guidelineParams.width=0
           }else{
               guidelineParams.width= ConstraintLayout.LayoutParams.WRAP_CONTENT
               params.endToEnd=-1
           }
    }
}
