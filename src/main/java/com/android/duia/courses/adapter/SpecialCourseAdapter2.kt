/*
 * Renders course cards in a RecyclerView, plus an empty-state row when the list is empty or a
 * no-more footer after the last card. The adapter keeps a reference to the caller's list and one
 * click listener. The listener should be set before view holders are created, because each
 * SpecialCourseViewHolder keeps the listener it was given when built. bind fills a card from one
 * CourseItem: tag, title, purchase count, current and struck-through prices, a start-date or
 * in-progress status, an action icon chosen from the study, paid and free cases, and up to three
 * teachers. Taps on the icon and on the card background go back to the listener with the bound
 * position and item.
 */
package com.android.duia.courses.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.R
import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.model.CourseState
import com.android.duia.courses.model.CourseState2
import com.android.duia.courses.util.UrlBuilder
import com.evdanix.frame.LoginFacade
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Calendar
import java.util.Date

/**
 * 专栏课 列表 适配器
 */
class SpecialCourseAdapter2(
    private val context: Context, private var courseList: ArrayList<CourseItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Handed to each holder in onCreateViewHolder; while it is null, taps do nothing because every
     * call goes through a safe call.
     */
    private var courseListener: OnCourseClickListener? = null
    /**
     * 自定义外部点击监听器
     */
    interface OnCourseClickListener {
        fun onJoinStudy(position: Int, course: CourseItem)
        fun onPurchase(position: Int, course: CourseItem)
        fun onItemClick(position: Int, course: CourseItem)
    }
    /**
     * Keeps the given list itself rather than a copy, and makes no notify call, so the view shows
     * the new list only once the caller triggers a refresh.
     */
    fun setCourseList(auditionList: ArrayList<CourseItem>) {
        this.courseList = auditionList
    }

    /**
     * Holders that already exist keep the listener they were built with; only holders created
     * afterwards get the new one.
     */
    fun setListener(onCourseClickListener: OnCourseClickListener?) {
        this.courseListener = onCourseClickListener
    }

    override fun getItemCount(): Int {
        return if (courseList.size == 0) {
            1 // 空状态
        } else {
            courseList.size + 1
        }
    }

    /**
     * With 2 courses, positions 0 and 1 give type 1 and position 2 gives footer type 2; with no
     * courses, position 0 gives -1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && courseList.size == 0) {
            -1
        } else if (position == courseList.size) {
            2 // 底部无更多
        } else {
            1
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Chooses by view type rather than holder class; type 2 is left out because the footer
        // needs no binding.
        when (getItemViewType(position)) {
            -1 -> { // 空状态
                (viewHolder as PublicClassAdapter.EmptyHolder).bind()
            }

            1 -> { // 专栏课
                (viewHolder as SpecialCourseViewHolder).bind(position, courseList[position])
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            -1 -> { // 空状态
                PublicClassAdapter.EmptyHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.ssx_course_layout_empty_hint, viewGroup, false
                    )
                )
            }

            2 -> { // 底部无更多
                PublicClassAdapter.NoMoreHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.ssx_course_item_no_more, viewGroup, false
                    )
                )
            }

            else -> SpecialCourseViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.ssx_course_item_special_course, viewGroup, false
                ), courseListener
            )
        }
    }

    /**
     * Looks up every view of a course card once, when the holder is created, then fills them from
     * a CourseItem on each bind; the listener it holds is the one the adapter had when this holder
     * was built.
     */
    internal class SpecialCourseViewHolder(
        itemView: View, private val listener: OnCourseClickListener?
    ) : RecyclerView.ViewHolder(itemView) {
        private val highlightBackground: View = itemView.findViewById(R.id.ssx_course_v_item_special_bg)
        private val tagImage: ImageView = itemView.findViewById(R.id.ssx_course_iv_item_special_tag)
        private val titleText: TextView = itemView.findViewById(R.id.ssx_course_tv_item_special_title)
        private val statusText: TextView = itemView.findViewById(R.id.ssx_course_tv_item_special_status)
        private val subscribeNumText: TextView =
            itemView.findViewById(R.id.ssx_course_tv_item_special_subscribe_num)
        private val priceText: TextView = itemView.findViewById(R.id.ssx_course_v_item_special_price)
        private val realPriceText: TextView =
            itemView.findViewById(R.id.ssx_course_v_item_special_price_real)
        private val teacherNameFirst: TextView = itemView.findViewById(R.id.ssx_course_tv_item_special_teacher_name)
        private val teacherNameSecond: TextView =
            itemView.findViewById(R.id.ssx_course_tv_item_special_teacher_name1)
        private val teacherNameThird: TextView = itemView.findViewById(R.id.ssx_course_tv_item_special_teacher_name2)
        private val teacherAvatarFirst: SimpleDraweeView =
            itemView.findViewById(R.id.ssx_course_iv_item_special_teacher_avatar)
        private val teacherAvatarSecond: SimpleDraweeView =
            itemView.findViewById(R.id.ssx_course_iv_item_special_teacher_avatar1)
        private val teacherAvatarThird: SimpleDraweeView =
            itemView.findViewById(R.id.ssx_course_iv_item_special_teacher_avatar2)
        private val actionIcon: ImageView = itemView.findViewById(R.id.ssx_course_iv_item_special_action)

        /**
         * Holders are recycled between positions, so each value written here replaces what an
         * earlier course left in the same view.
         */
        fun bind(position: Int, course: CourseItem) {
            // 设置课程标签 专栏课/系统课
            tagImage.setImageResource(
                if (course.type == 0) R.drawable.ssx_course_ic_system_class else R.drawable
                    .ssx_course_special_course
            )
            // 设置课程标题
            titleText.text = course.title
            // 设置订阅数
            subscribeNumText.text = "${course.boughtNum}人购买"
            // Whole prices drop the decimal part: 99.0 shows as ¥99, while 99.5 stays ¥99.5.
            if (course.price - course.price.toInt() == 0f) {
                realPriceText.text = "¥${course.price.toInt()}"
            } else {
                realPriceText.text = "¥${course.price}"
            }
            // 设置价格
            var originText =
                "¥" + if (course.realPrice - course.realPrice.toInt() == 0f) course.realPrice.toInt() else course
                    .realPrice
            val spannableString = SpannableStringBuilder(originText)
            val strikethroughSpan = StrikethroughSpan()
            // The struck-through realPrice is shown only when it differs from price; equal values
            // hide that view.
            if (course.price == course.realPrice) {
                priceText.visibility = View.GONE
            } else {
                priceText.visibility = View.VISIBLE
            }
            // The strikethrough covers the whole text, the currency sign included.
            spannableString.setSpan(
                strikethroughSpan, 0, originText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            priceText.text = spannableString

            // 设置课程状态
            if (System.currentTimeMillis() < course.startTime) {
                // startTime is read as epoch milliseconds; a Calendar in the device's default time
                // zone supplies the month and day.
                val calStart = Calendar.getInstance()
                val date = Date(course.startTime)
                calStart.time = date

                var lessonNo: Any = course.lessonNo
                // Pads single-digit values to two digits: lessonNo 3 becomes 03, while 12 stays
                // 12.
                if (course.lessonNo < 10) {
                    lessonNo = "0${lessonNo}"
                }
                // Calendar.MONTH counts from 0, so March (2) becomes 3 and is then padded to 03.
                var month: Any = calStart[Calendar.MONTH] + 1
                if (calStart[Calendar.MONTH] + 1 < 10) {
                    month = "0${month}"
                }
                var day: Any = calStart[Calendar.DAY_OF_MONTH]
                if (calStart[Calendar.DAY_OF_MONTH] < 10) {
                    day = "0${day}"
                }
                // Example: lesson 5 starting on 7 March shows 05 for the lesson, 03 for the month
                // and 07 for the day.
                statusText.text = "第${lessonNo}期即将开课，${month}月${day}日"
            } else { // 当前时间大于开课时间
                statusText.text = "课程进行中"
            }

            // Tested first, so a course that can be studied and is not yet bought gets the join
            // icon whatever its price.
            if (course.canStudy && !course.isBought) { // 可以马上学习
                actionIcon.isEnabled = true
                actionIcon.setImageResource(R.drawable.ssx_course_join_study)
            } else if (course.price > 0) { // 收费课程
                actionIcon.setImageResource(R.drawable.ssx_course_purchase)
            } else { // 免费课程
                // Free courses get an enabled icon unless the stored state is ONGOING; any other
                // state, or none, is cleared to null on the item.
                val actionStatus = course.state?.state
                var isOrderEnabled = if (actionStatus != null) {
                    when (actionStatus) {
                        CourseState2.ONGOING -> false
                        else -> {
                            course.state = null
                            true
                        }
                    }
                } else {
                    course.state = null
                    true
                }
                actionIcon.isEnabled = isOrderEnabled
                actionIcon.setImageResource(R.drawable.ssx_course_free_selector)
            }
            val teachers = course.teachers
            if (teachers != null) {
                // Each slot up to the third shows one teacher's name and avatar, and the unused
                // slots are hidden; teachers after the third are not shown.
                when (teachers.size) {
                    0 -> {
                        teacherNameFirst.visibility = View.GONE
                        teacherNameSecond.visibility = View.GONE
                        teacherNameThird.visibility = View.GONE
                        teacherAvatarFirst.visibility = View.GONE
                        teacherAvatarSecond.visibility = View.GONE
                        teacherAvatarThird.visibility = View.GONE
                    }
                    1 -> {
                        // A null name falls back to a fixed placeholder name; the avatar URL is
                        // built from the avatar field whether or not the name is present.
                        if (teachers[0].name == null) {
                            teacherNameFirst.text = "示例学堂老师"
                        } else {

                            teacherNameFirst.text = teachers[0].name
                        }
                        teacherNameFirst.visibility = View.VISIBLE
                        teacherNameSecond.visibility = View.GONE
                        teacherNameThird.visibility = View.GONE
                        teacherAvatarFirst.visibility = View.VISIBLE
                        teacherAvatarSecond.visibility = View.GONE
                        teacherAvatarThird.visibility = View.GONE
                        teacherAvatarFirst.setImageURI(UrlBuilder.buildUrl(teachers[0].avatar))
                    }
                    2 -> {
                        if (teachers[0].name == null) {
                            teacherNameFirst.text = "示例学堂老师"
                        } else {
                            teacherNameFirst.text = teachers[0].name

                        }
                        if (teachers[1].name == null) {
                            teacherNameSecond.text = "示例学堂老师"
                        } else {
                            teacherNameSecond.text = teachers[1].name
                        }
                        teacherNameFirst.visibility = View.VISIBLE
                        teacherNameSecond.visibility = View.VISIBLE
                        teacherNameThird.visibility = View.GONE
                        teacherAvatarFirst.visibility = View.VISIBLE
                        teacherAvatarSecond.visibility = View.VISIBLE
                        teacherAvatarThird.visibility = View.GONE
                        teacherAvatarFirst.setImageURI(UrlBuilder.buildUrl(teachers[0].avatar))
                        teacherAvatarSecond.setImageURI(UrlBuilder.buildUrl(teachers[1].avatar))

                    }
                    else -> {
                        if (teachers[0].name == null) {
                            teacherNameFirst.text = "示例学堂老师"
                        } else {
                            teacherNameFirst.text = teachers[0].name

                        }
                        if (teachers[1].name == null) {
                            teacherNameSecond.text = "示例学堂老师"
                        } else {
                            teacherNameSecond.text = teachers[1].name

                        }
                        if (teachers[2].name == null) {
                            teacherNameThird.text = "示例学堂老师"
                        } else {
                            teacherNameThird.text = teachers[2].name

                        }
                        teacherNameFirst.visibility = View.VISIBLE
                        teacherNameSecond.visibility = View.VISIBLE
                        teacherNameThird.visibility = View.VISIBLE
                        teacherAvatarFirst.visibility = View.VISIBLE
                        teacherAvatarSecond.visibility = View.VISIBLE
                        teacherAvatarThird.visibility = View.VISIBLE
                        teacherAvatarFirst.setImageURI(UrlBuilder.buildUrl(teachers[0].avatar))
                        teacherAvatarSecond.setImageURI(UrlBuilder.buildUrl(teachers[1].avatar))
                        teacherAvatarThird.setImageURI(UrlBuilder.buildUrl(teachers[2].avatar))
                    }
                }
            }
            // 设置点击事件
            actionIcon.setOnClickListener {
                // Checked when the tap happens, from the item's fields at that moment, which may
                // differ from what bind saw.
                if (course.canStudy && !course.isBought) {
                    listener?.onJoinStudy(position, course)
                } else {
                    // The purchase path needs all four conditions: payMode 0, kind 7, expireTime
                    // already passed and joinStatus 2; anything else opens the item.
                    if (course.payMode == 0 && course.kind == 7 && course.expireTime < System.currentTimeMillis() && course.joinStatus == 2) {
                        // The icon is disabled when LoginFacade.isLogin2() returns true, and the
                        // item's state is set to the default action before onPurchase receives it.
                        actionIcon.isEnabled=!LoginFacade.isLogin2()
                        course.state= CourseState.CourseStateAction.defaultAction()
                        listener?.onPurchase(position, course)
                    }else{
                        listener?.onItemClick(position, course)
                    }

                }
            }
            // Background taps always go to onItemClick, with the position and item captured in
            // this bind.
            highlightBackground.setOnClickListener { listener?.onItemClick(position, course) }
        }
    }
}
