/*
 * Fills one list row for a system class from a CourseItem: the title, a start tip that is cleared
 * once the start time has passed, the bought count, a price without a trailing zero fraction, and
 * up to three teacher avatars and names. create inflates the row layout and wraps it in the
 * holder, which looks up its views once at construction; bind is then called with the item to
 * show. Tapping the background sends a local broadcast carrying the course id rather than opening
 * anything itself, so whoever listens for that action decides what happens.
 */
package com.android.duia.courses.holder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.duia.courses.R
import com.android.duia.courses.model.CourseEventType
import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.util.DateFormatter
import com.evdanix.library.duia_utils.ImageLoadUtils
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.utils.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Holds view references for the system class row; every field is looked up once in the
 * constructor, so the inflated layout must contain every id used below.
 */
internal class SystemClassHolder(itemView: View) : BaseViewHolder2<CourseItem>(itemView) {

    /**
     * 班级标题
     */
    private val titleView = itemView
        .findViewById<TextView>(R.id.ssx_course_tv_system_class_title)

    /**
     * 开课提示
     */
    private val tipView = itemView
        .findViewById<TextView>(R.id.ssx_course_tv_system_class_tip)

    /**
     * 购买人数
     */
    private val boughtNumView = itemView
        .findViewById<TextView>(R.id.ssx_course_tv_system_class_bought_num)

    /**
     * 价格
     */
    private val priceView = itemView
        .findViewById<TextView>(R.id.ssx_course_tv_system_class_price)
    /**
     * 老师头像及姓名 sdv_teacher_img sdv_teacher_img1 sdv_teacher_img2
     */
    private val teacherAvatar = itemView
            .findViewById<SimpleDraweeView>(R.id.sdv_teacher_img)
    /**
     * Second and third teacher slots; they stay hidden unless the item has at least two or three
     * teachers respectively.
     */
    private val teacherAvatarSecond = itemView
            .findViewById<SimpleDraweeView>(R.id.sdv_teacher_img1)
    private val teacherAvatarThird = itemView
            .findViewById<SimpleDraweeView>(R.id.sdv_teacher_img2)
    private val teacherName = itemView
            .findViewById<TextView>(R.id.tv_teacher_name)
    private val teacherNameSecond = itemView
            .findViewById<TextView>(R.id.tv_teacher_name1)
    private val teacherNameThird = itemView
            .findViewById<TextView>(R.id.tv_teacher_name2)
    /**
     * 课程背景
     */
    private val classBgView = itemView
        .findViewById<View>(R.id.ssx_course_v_system_class_bg)

    @SuppressLint("")
    fun bind(bean: CourseItem) {
        titleView.text = bean.title
        // True once the current time is past startTime, which is compared directly with
        // System.currentTimeMillis and so is treated as epoch milliseconds; in that case the start
        // tip is cleared.
        val isCourseOver: Boolean = System.currentTimeMillis() > bean.startTime
        if (isCourseOver) {
            tipView.text = ""
        } else {
            // Before the start, shows the term number together with the formatted start date.
            tipView.text =
                "${bean.term}期即将开课，${DateFormatter.formatDate(bean.startTime, "")
                }"
        }
        boughtNumView.text = "${bean.boughtNum}"
        // Drops the fraction only when it is zero: 99.0 gives "99", while 99.5 gives "99.5".
        priceView.text =
            if (bean.price - bean.price.toInt() == 0f) "${bean.price.toInt()}"
            else "${bean.price}"
        // Hide every teacher slot first, so that binding again with fewer teachers does not leave
        // slots from the previous item visible.
        teacherAvatar.visibility = View.GONE
        teacherAvatarSecond.visibility = View.GONE
        teacherAvatarThird.visibility = View.GONE
        teacherName.visibility = View.GONE
        teacherNameSecond.visibility = View.GONE
        teacherNameThird.visibility = View.GONE
        // Replaces any earlier listener and captures this bean, so a click always refers to the
        // course from the latest bind.
        classBgView.setOnClickListener {
            // The event type and the course id travel in a nested Bundle under COURSE_BUNDLE_NAME;
            // a receiver must unpack that bundle rather than read them as top-level extras.
            val intent = Intent("COURSE_ACTION")
            val bundle = Bundle()
            bundle.putInt("COURSE_EVENT_TYPE", CourseEventType.PAY_DETAIL.type)
            bundle.putInt("COURSE_JUMP_DETAIL", bean.id)
            intent.putExtra("COURSE_BUNDLE_NAME", bundle)
            // Delivered only to receivers registered with LocalBroadcastManager for COURSE_ACTION
            // inside this app process.
            LocalBroadcastManager.getInstance(
                classBgView.context).sendBroadcast(intent)
        }
        if (CommonUtils.isNotEmptyList(bean.teachers)) {
            // at most three teachers are shown
            when (if (bean.teachers.size > 3) 3 else bean.teachers.size) {
                1 -> {
                    teacherAvatar.visibility = View.VISIBLE
                    teacherName.visibility = View.VISIBLE
                    // A null name shows as empty text.
                    teacherName.text = bean.teachers[0].name ?: ""
                    // Loads the avatar URL resolved by UrlUtils, sized to this view's layout
                    // params, with the default teacher drawable passed in both drawable arguments.
                    ImageLoadUtils.loadImage(itemView.context, teacherAvatar,
                            Uri.parse(UrlUtils.getImageUrl(bean.teachers[0].avatar)),
                            teacherAvatar.layoutParams.width, teacherAvatar.layoutParams.height, itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                            itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0)

                }
                2 -> {
                    teacherAvatar.visibility = View.VISIBLE
                    teacherAvatarSecond.visibility = View.VISIBLE
                    teacherName.visibility = View.VISIBLE
                    teacherNameSecond.visibility = View.VISIBLE
                    teacherName.text = bean.teachers[0].name ?: ""
                    teacherNameSecond.text = bean.teachers[1].name ?: ""
                    ImageLoadUtils.loadImage(itemView.context, teacherAvatar,
                            Uri.parse(UrlUtils.getImageUrl(bean.teachers[0].avatar)),
                            teacherAvatar.layoutParams.width, teacherAvatar.layoutParams.height, itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                            itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0)
                    // Same load for the second slot, though the size still comes from the first
                    // avatar's layout params.
                    ImageLoadUtils.loadImage(itemView.context, teacherAvatarSecond,
                            Uri.parse(UrlUtils.getImageUrl(bean.teachers[1].avatar)),
                            teacherAvatar.layoutParams.width, teacherAvatar.layoutParams.height, itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                            itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0)
                }
                // Three or more teachers: all three slots are filled in order from teachers[0] to
                // teachers[2].
                3 -> {
                    teacherAvatar.visibility = View.VISIBLE
                    teacherAvatarSecond.visibility = View.VISIBLE
                    teacherAvatarThird.visibility = View.VISIBLE
                    teacherName.visibility = View.VISIBLE
                    teacherNameSecond.visibility = View.VISIBLE
                    teacherNameThird.visibility = View.VISIBLE
                    teacherName.text = bean.teachers[0].name ?: ""
                    teacherNameSecond.text = bean.teachers[1].name ?: ""
                    teacherNameThird.text = bean.teachers[2].name ?: ""
                    ImageLoadUtils.loadImage(itemView.context, teacherAvatar,
                            Uri.parse(UrlUtils.getImageUrl(bean.teachers[0].avatar)),
                            teacherAvatar.layoutParams.width, teacherAvatar.layoutParams.height, itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                            itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0)
                    ImageLoadUtils.loadImage(itemView.context, teacherAvatarSecond,
                            Uri.parse(UrlUtils.getImageUrl(bean.teachers[1].avatar)),
                            teacherAvatar.layoutParams.width, teacherAvatar.layoutParams.height, itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                            itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0)
                    ImageLoadUtils.loadImage(itemView.context, teacherAvatarThird,
                            Uri.parse(UrlUtils.getImageUrl(bean.teachers[2].avatar)),
                            teacherAvatar.layoutParams.width, teacherAvatar.layoutParams.height, itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                            itemView.context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def), true, 0, 0, 0)
                }
            }


        }
    }

    companion object {

        /**
         * Inflates the row layout with no parent view and wraps it; bind must then be called with
         * an item before the row shows any data.
         */
        fun create(context: Context): SystemClassHolder {
            return SystemClassHolder(View.inflate(context, R.layout.ssx_course_item_system_class, null))
        }
    }

}
