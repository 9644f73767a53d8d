/*
 * Displays a list of special-course cards in a RecyclerView, followed by one trailing "no more"
 * row, or only an empty-hint row when the list is empty. getItemCount reserves the extra slot,
 * getItemViewType maps each position to one of three view types, and onCreateViewHolder inflates a
 * matching holder that onBindViewHolder then casts and fills. SpecialCourseViewHolder.bind formats
 * the prices, the start status, the action button and up to three teachers. Taps are forwarded to
 * the OnItemClickListener2 that was set when each holder was created.
 */
package com.android.duia.courses.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SpecialCourseAdapter(
    private val context: Context, private var items: ArrayList<CourseItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnItemClickListener2? = null

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller has to trigger
     * a refresh itself.
     */
    fun setItems(items: ArrayList<CourseItem>) {
        this.items = items
    }

    override fun getItemCount(): Int {
        // The extra row is either the empty hint or the footer; for example, 3 items give 4 rows,
        // with position 3 as the footer.
        return if (items.isEmpty()) 1 else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // This case must be checked first: with an empty list, position 0 also equals
            // items.size and would otherwise become the footer.
            position == 0 && items.size == 0 -> TYPE_EMPTY
            position == items.size -> TYPE_NO_MORE
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // These casts rely on onCreateViewHolder having built the holder class that matches
            // the same view type.
            TYPE_EMPTY -> (holder as PublicClassAdapter.EmptyHolder).bind()
            TYPE_ITEM -> (holder as SpecialCourseViewHolder).bind(position, items[position])
            // The footer row shows static content and needs no binding.
            TYPE_NO_MORE -> { }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EMPTY -> {
                PublicClassAdapter.EmptyHolder(LayoutInflater.from(context).inflate(R.layout.ssx_course_layout_empty_hint, parent, false))
            }
            TYPE_NO_MORE -> {
                PublicClassAdapter.NoMoreHolder(LayoutInflater.from(context).inflate(R.layout.ssx_course_item_no_more, parent, false))
            }
            else -> {
                // The listener is passed in at creation, so a setListener call made after holders
                // exist does not reach those holders.
                SpecialCourseViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.ssx_course_item_special_course, parent, false),
                    listener)
            }
        }
    }

    fun setListener(listener: OnItemClickListener2?) {
        this.listener = listener
    }

    /**
     * Looks up every child view once, so bind only assigns text, images, visibility and click
     * handlers.
     */
    class SpecialCourseViewHolder(view: View, private val listener: OnItemClickListener2?) : RecyclerView.ViewHolder(view) {

        private val background: View = view.findViewById(R.id.ssx_course_v_item_special_bg)
        private val title: TextView = view.findViewById(R.id.ssx_course_tv_item_special_title)
        private val status: TextView = view.findViewById(R.id.ssx_course_tv_item_special_status)
        private val subscribeNum: TextView = view.findViewById(R.id.ssx_course_tv_item_special_subscribe_num)
        private val price: TextView = view.findViewById(R.id.ssx_course_v_item_special_price)
        private val realPrice: TextView = view.findViewById(R.id.ssx_course_v_item_special_price_real)

        private val teacherName1: TextView = view.findViewById(R.id.ssx_course_tv_item_special_teacher_name)
        private val teacherName2: TextView = view.findViewById(R.id.ssx_course_tv_item_special_teacher_name1)
        private val teacherName3: TextView = view.findViewById(R.id.ssx_course_tv_item_special_teacher_name2)

        private val avatar1: SimpleDraweeView = view.findViewById(R.id.ssx_course_iv_item_special_teacher_avatar)
        private val avatar2: SimpleDraweeView = view.findViewById(R.id.ssx_course_iv_item_special_teacher_avatar1)
        private val avatar3: SimpleDraweeView = view.findViewById(R.id.ssx_course_iv_item_special_teacher_avatar2)

        private val actionIcon: ImageView = view.findViewById(R.id.ssx_course_iv_item_special_action)

        fun bind(position: Int, item: CourseItem) {
            title.text = item.title
            subscribeNum.text = "${item.buyCount}人购买"
            // Whole-number prices drop the decimal part: 99.0 shows as "¥99", while 99.5 shows as
            // "¥99.5".
            realPrice.text = "¥${if(item.realPrice - item.realPrice.toInt() == 0f) item.realPrice.toInt() else item.realPrice}"

            val priceTxt = "¥${if(item.originalPrice - item.originalPrice.toInt() == 0f) item.originalPrice.toInt() else item.originalPrice}"
            val builder = SpannableStringBuilder(priceTxt)
            val span = StrikethroughSpan()

            // The struck-through original price is shown only when a discount exists.
            if (item.realPrice == item.originalPrice) {
                price.visibility = View.GONE
            } else {
                price.visibility = View.VISIBLE
            }

            // The strikethrough span covers the whole string, including the currency sign.
            builder.setSpan(span, 0, priceTxt.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            price.text = builder

            // startTime is compared as epoch milliseconds, so a course that has already started
            // shows the in-progress text.
            if (System.currentTimeMillis() < item.startTime) {
                val calendar = Calendar.getInstance()
                val d = Date(item.startTime)
                calendar.time = d

                // Calendar.MONTH is zero-based, hence the +1. Period, month and day are each
                // padded to two digits, so period 3 starting on 5 March (device time zone) gives
                // "第03期即将开课，03月05日".
                status.text = "第${if (item.period >= 10) item.period else "0" + item.period}期即将开课，${
                if (calendar.get(Calendar.MONTH) + 1 >= 10) calendar.get(Calendar.MONTH) + 1 else "0" + (calendar.get(Calendar.MONTH) + 1)}月" +
                        "${if (calendar.get(Calendar.DATE) >= 10) calendar.get(Calendar.DATE) else "0" + calendar.get(Calendar.DATE)}日"
            } else {
                status.text = "课程进行中"
            }

            // A purchased, unexpired course shows the join-study icon and an enabled button.
            if (item.isPurchased && !item.isExpired) {
                actionIcon.isEnabled = true
                actionIcon.setImageResource(R.drawable.ssx_course_join_study)
            } else if(item.realPrice > 0) {
                actionIcon.setImageResource(R.drawable.ssx_course_purchase)
            } else {
                // Free course: the button stays disabled only while its state is ongoing
                actionIcon.isEnabled = when(item.courseState?.status) {
                    CourseState2.ONGOING -> false
                    else -> {
                        // Clearing the state means a later bind starts from null unless a click
                        // has set it again.
                        item.courseState = null
                        true
                    }
                }
                actionIcon.setImageResource(R.drawable.ssx_course_free_selector)
            }

            val teachers = item.teachers
            if (teachers != null) {
                // Branches are tried in the order 2, three or more, 1, 0; a list with any count
                // gets exactly one layout.
                when (teachers.size) {
                    2 -> {
                        // A teacher without a name falls back to a fixed placeholder label.
                        teacherName1.text = teachers[0].name ?: "示例课堂老师"
                        teacherName2.text = teachers[1].name ?: "示例课堂老师"
                        teacherName1.visibility = View.VISIBLE
                        teacherName2.visibility = View.VISIBLE
                        teacherName3.visibility = View.GONE
                        avatar1.visibility = View.VISIBLE
                        avatar2.visibility = View.VISIBLE
                        avatar3.visibility = View.GONE

                        // Avatar paths are turned into image URIs by UrlBuilder before being
                        // loaded.
                        avatar1.setImageURI(UrlBuilder.buildCourseUri(teachers[0].avatar))
                        avatar2.setImageURI(UrlBuilder.buildCourseUri(teachers[1].avatar))
                    }
                    // Three or more teachers: only the first three are shown
                    in 3..Int.MAX_VALUE -> {
                        teacherName1.text = teachers[0].name ?: "示例课堂老师"
                        teacherName2.text = teachers[1].name ?: "示例课堂老师"
                        teacherName3.text = teachers[2].name ?: "示例课堂老师"
                        teacherName1.visibility = View.VISIBLE
                        teacherName2.visibility = View.VISIBLE
                        teacherName3.visibility = View.VISIBLE
                        avatar1.visibility = View.VISIBLE
                        avatar2.visibility = View.VISIBLE
                        avatar3.visibility = View.VISIBLE

                        avatar1.setImageURI(UrlBuilder.buildCourseUri(teachers[0].avatar))
                        avatar2.setImageURI(UrlBuilder.buildCourseUri(teachers[1].avatar))
                        avatar3.setImageURI(UrlBuilder.buildCourseUri(teachers[2].avatar))
                    }
                    1 -> {
                        teacherName1.text = teachers[0].name ?: "示例课堂老师"
                        teacherName1.visibility = View.VISIBLE
                        teacherName2.visibility = View.GONE
                        teacherName3.visibility = View.GONE
                        avatar1.visibility = View.VISIBLE
                        avatar2.visibility = View.GONE
                        avatar3.visibility = View.GONE

                        avatar1.setImageURI(UrlBuilder.buildCourseUri(teachers[0].avatar))
                    }
                    // With no teachers, every name and avatar view is hidden.
                    0 -> {
                        teacherName1.visibility = View.GONE
                        teacherName2.visibility = View.GONE
                        teacherName3.visibility = View.GONE
                        avatar1.visibility = View.GONE
                        avatar2.visibility = View.GONE
                        avatar3.visibility = View.GONE
                    }
                }
            }

            // The click callbacks receive the position and item that were captured when this bind
            // ran.
            actionIcon.setOnClickListener {
                if (item.isPurchased && !item.isExpired) {
                    listener?.onStudyClick(position, item)
                } else {
                    // Only this exact combination of payType, courseType, endTime and saleStatus
                    // leads to the free-enrolment callback; any other case that is not purchased
                    // opens the detail page.
                    if (item.payType == 0 && item.courseType == 7 && item.endTime < System.currentTimeMillis() && item.saleStatus == 2) {
                        // The button is disabled for a logged-in user and stays enabled otherwise.
                        // The new course state is stored on the item before the listener is
                        // called, so the next bind reads it.
                        actionIcon.isEnabled = !LoginFacade.isLogin2()
                        item.courseState = CourseState.CourseStateAction.create()
                        listener?.onFreeClick(position, item)
                    } else {
                        listener?.onDetailClick(position, item)
                    }
                }
            }

            // Tapping the card body always opens the detail page, whatever the purchase state.
            background.setOnClickListener {
                listener?.onDetailClick(position, item)
            }

        }
    }

    /**
     * The host screen implements these three callbacks to handle study, free-enrolment and detail
     * taps.
     */
    interface OnItemClickListener2 {
        fun onStudyClick(position: Int, item: CourseItem)
        fun onFreeClick(position: Int, item: CourseItem)
        fun onDetailClick(position: Int, item: CourseItem)
    }

    companion object {
        /**
         * View-type ids used by getItemViewType and onCreateViewHolder; they only need to be
         * distinct from each other.
         */
        private const val TYPE_ITEM = 1
        private const val TYPE_EMPTY = -1
        private const val TYPE_NO_MORE = 2
    }
}
