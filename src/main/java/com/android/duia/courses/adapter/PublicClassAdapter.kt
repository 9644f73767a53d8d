/*
 * Lists public classes as date header rows and class rows, with a "no more" footer after the data,
 * or a single empty-hint row when there is no data. getItemViewType chooses -1 (empty), 1 (date
 * header), 2 (class) or 3 (footer), and onCreateViewHolder and onBindViewHolder switch on those
 * same values. Class rows report clicks through ItemListener: row taps, subscribing to a
 * not-started class, and entering a live class or replay. Binding also writes the appointment flag
 * back into not-started items.
 */
package com.android.duia.courses.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.android.duia.courses.R
import com.android.duia.courses.model.CourseItem2
import com.android.duia.courses.util.ClickThrottler
import com.android.duia.courses.util.DateFormatUtils
import com.android.duia.courses.util.UrlBuilder
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Calendar
import java.util.Date

/**
 * 描述：公开课
 *
 */
class PublicClassAdapter(private val context: Context, var data: ArrayList<CourseItem2>) :
    Adapter<ViewHolder>() {

    var listener: ItemListener? = null

    override fun getItemCount(): Int {
        // One extra row for the footer, or a lone empty row. For example, 3 items give 4 rows, and
        // 0 items give 1 row.
        return if (data.size == 0) 1 else data.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The empty check must come first, because with no data position 0 also equals data.size
        // and would otherwise be typed as the footer.
        return if (data.size == 0 && position == 0) -1
        else if (position == data.size) 3
        else if (data[position].isGroup()) 1
        else 2
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                val dateHolder = holder as DateHolder
                val bean = data[position]
                dateHolder.bind(position, bean)
            }
            2 -> {
                val publicClassHolder = holder as PublicClassHolder
                val bean = data[position]
                publicClassHolder.bind(position, bean, data.size)
            }
            -1 -> {
                val emptyHolder = holder as EmptyHolder
                emptyHolder.bind()
            }
            // The footer layout is static, so it needs no binding.
            3 -> {
                //ignored
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            1 -> {
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.ssx_course_item_public_class_date, parent, false)
                DateHolder(view)
            }
            2 -> {
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.ssx_course_item_public_class, parent, false)
                PublicClassHolder(view, listener)
            }
            -1 -> {
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.ssx_course_layout_empty_hint, parent, false)
                EmptyHolder(view)
            }
            else -> {
                // Covers type 3, the footer, and any other unexpected type.
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.ssx_course_item_no_more, parent, false)
                NoMoreHolder(view)
            }
        }
    }

    /**
     * Header row that shows the month, day and weekday of a group item's start.
     */
    class DateHolder(view: View) : ViewHolder(view) {

        private val _tvDate: TextView = view.findViewById(R.id.ssx_course_tv_item_public_class_date_header)

        fun bind(position: Int, data: CourseItem2) {
            val calendar = Calendar.getInstance()
            // startDate is passed to Date as epoch milliseconds.
            calendar.time = Date(data.startDate)
            val month = calendar[Calendar.MONTH] + 1
            // Calendar months are zero-based, hence the +1 above. Single digits are zero-padded,
            // so March 5 becomes "03月05日" followed by the weekday text.
            val showMonth = if (month < 10) "0$month" else month
            val day = calendar[Calendar.DAY_OF_MONTH]
            val showDay = if (day < 10) "0$day" else day
            _tvDate.text = "${showMonth}月${showDay}日 ${DateFormatUtils.getWeekOfDate(calendar)}"
        }
    }

    class NoMoreHolder(view: View) : ViewHolder(view) {

    }

    /**
     * Full-width empty row that reuses the empty-hint layout with a fixed image and text and no
     * action icon.
     */
    class EmptyHolder(view: View) : ViewHolder(view) {

        private val imageView: ImageView = view.findViewById(R.id.ssx_course_iv_empty)
        private val hintText: TextView = view.findViewById(R.id.ssx_course_tv_empty_hint)
        private val actionView: ImageView =
            view.findViewById(R.id.ssx_course_iv_empty_action)

        fun bind() {
            imageView.setImageResource(R.drawable.ssx_course_empty_data)
            hintText.text = hintText.context.resources.getString(R.string.ssx_course_empty_data)
            actionView.visibility = GONE
        }

    }

    /**
     * Class row. The action icon and its click behaviour depend on the live state in states, and
     * for not-started classes also on the subscription flag in state.
     */
    class PublicClassHolder(view: View, private val listener: ItemListener?) : ViewHolder(view) {

        private val titleText: TextView = view.findViewById(R.id.ssx_course_tv_item_public_class_title)
        private val periodText: TextView =
            view.findViewById(R.id.ssx_course_tv_item_public_class_period)
        private val expectNumText: TextView =
            view.findViewById(R.id.ssx_course_tv_item_public_class_subscribe_num)
        private val teacheText: TextView =
            view.findViewById(R.id.ssx_course_tv_item_public_class_teacher_name)
        private val actionImage: ImageView =
            view.findViewById(R.id.ssx_course_iv_item_public_class_action)
        private val teacherImage: SimpleDraweeView =
            view.findViewById(R.id.ssx_course_iv_item_public_class_teacher_avatar)
        private val lineView: View =
            view.findViewById(R.id.ssx_course_v_item_public_class_line)
        private val bgView: View = view.findViewById(R.id.ssx_course_v_item_public_class_bg)
        private val assistIconImage: ImageView = view.findViewById(R.id.ssx_course_iv_red_packet)

        fun bind(position: Int, data: CourseItem2, itemCount: Int) {
            titleText.text = data.title
            periodText.text = "${data.startTime}-${data.endTime}"
            expectNumText.text = "${data.subscribeNum}人预约"
            teacheText.text = "${data.teacherName ?: "示例课堂老师"}"
            //直播状态：未开始 ，直播中 ，回放
            when (data.states) {
                // Not started: state 1 means already subscribed. The result is also stored in
                // data.appointment, so binding changes the item.
                0 -> {
                    assistIconImage.visibility = data.redpackNotice.toVisibility()
                    if (data.state == 1) {
                        actionImage.setImageResource(R.drawable.ssx_course_has_subscribe)
                        data.appointment = true
                    } else {
                        actionImage.setImageResource(R.drawable.ssx_course_subscribe)
                        data.appointment = false
                    }
                }
                1 -> {
                    assistIconImage.visibility = data.redpackNotice.toVisibility()
                    actionImage.setImageResource(R.drawable.ssx_course_live_enter)
                }
                // Replay rows never show the red-packet icon.
                2 -> {
                    assistIconImage.visibility = GONE
                    actionImage.setImageResource(R.drawable.ssx_course_live_reply)
                }
            }

            //2.绑定老师的头像
            teacherImage.setImageURI(UrlBuilder.buildUrl(data.teacherOriImg))
            // On the last data row the divider's bottom is anchored to the title instead of the
            // background, which shortens it. itemCount here is the data size, not the adapter's
            // row count.
            val layoutParams = lineView.layoutParams as LayoutParams
            layoutParams.bottomToBottom =
                if (position == itemCount - 1) titleText.id else bgView.id
            lineView.layoutParams = layoutParams
            // A live class or replay enters the class. A not-started class already subscribed only
            // shows a toast; otherwise it asks the listener to subscribe, passing the adapter
            // position.
            actionImage.setOnClickListener {
                if (data.states != 0) listener?.onEnterClass(data)
                else {
                    if (data.state == 1) {
                        Toast.makeText(
                            actionImage.context,
                            "您已预约该课程！",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else listener?.onSubscribe(data, position)
                }
            }

            // Row taps go through ClickThrottler instead of a plain listener.
            ClickThrottler.bindThrottledClick(bgView, View.OnClickListener {
                listener?.onItemClick(data)
            })

        }

        /**
         * Only the value 1 shows the icon; any other value hides it.
         */
        private fun Int.toVisibility() = if (this == 1) View.VISIBLE else GONE
    }


    /**
     * Callbacks for class rows. Header, empty and footer rows never call them.
     */
    interface ItemListener {

        fun onItemClick(bean: CourseItem2)

        fun onSubscribe(bean: CourseItem2, position: Int)

        fun onEnterClass(bean: CourseItem2)
    }


    companion object PublicClassCompanion {
    }
}
