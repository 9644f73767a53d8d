/*
 * Shows one list of report rows in a RecyclerView, where every row in a given list has the same
 * kind: course video records, work, uploaded videos or question bank papers. setData swaps in the
 * list together with a single type code, and getItemViewType hands that code back for every
 * position so onCreateViewHolder inflates the matching layout. onBindViewHolder picks the bean
 * class from the holder class and fills the title, content and state text, using getPaperTypeName,
 * getPaperStatusText and formatAccuracy for the labels. Clicks go to the listener as the bound
 * position, and addItems appends to the current list.
 */
package com.evdanix.ai_class.report.adapter2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.entity.VideoRecordingBean
import com.evdanix.qbank_transfer.CodeConfig
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.utils.DateFormatHelper
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.UploadBean

class ReportListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // data: VideoRecordingBean -- ClassLearnHWorkBean -- UploadBean -- ClassLearnTkuBean
    var dataList: MutableList<Any> = mutableListOf()
    /**
     * Type code shared by every row, expected in 0..3; only setData changes it, and it starts at
     * 0.
     */
    private var viewType: Int = 0

    /**
     * Must be set through setOnItemClickListener before any row is clicked, otherwise reading this
     * lateinit throws.
     */
    lateinit var listener: OnItemClickListener2
    /**
     * Keeps only the most recently inflated row view, overwritten on every onCreateViewHolder
     * call.
     */
    lateinit var inflatedView: View

    class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.ai_view_course_tv_title)
        val stateView: TextView = itemView.findViewById(R.id.ai_view_course_state)
    }

    class WorkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.ai_view_work_tv_title)
        val stateView: TextView = itemView.findViewById(R.id.ai_view_work_state)
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.ai_view_video_tv_title)
        val contentView: TextView = itemView.findViewById(R.id.ai_view_video_tv_content)
        val stateView: TextView = itemView.findViewById(R.id.ai_view_video_state)
    }

    class QbankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.ai_view_qbank_tv_title)
        val contentView: TextView = itemView.findViewById(R.id.ai_view_qbank_tv_content)
        val stateView: TextView = itemView.findViewById(R.id.ai_view_qbank_state)
    }

    /**
     * The second parameter actually receives the view type, but the field is read instead; both
     * agree because getItemViewType returns that field. Any code outside 0..3 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        // viewType: 0 course, 1 work, 2 video, 3 qbank
        return when (viewType) {
            0 -> {
                inflatedView = LayoutInflater.from(ApplicationsHelper.context())
                    .inflate(R.layout.ai_view_course_list, parent, false)
                CourseViewHolder(inflatedView)
            }
            1 -> {
                inflatedView = LayoutInflater.from(ApplicationsHelper.context())
                    .inflate(R.layout.ai_view_work_list, parent, false)
                WorkViewHolder(inflatedView)
            }
            2 -> {
                inflatedView = LayoutInflater.from(ApplicationsHelper.context())
                    .inflate(R.layout.ai_view_video_list, parent, false)
                VideoViewHolder(inflatedView)
            }
            3 -> {
                inflatedView = LayoutInflater.from(ApplicationsHelper.context())
                    .inflate(R.layout.ai_view_qbank_list, parent, false)
                QbankViewHolder(inflatedView)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * One value for all positions, so a list never mixes layouts; switching kinds goes through
     * setData so every row is rebound.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class decides which bean class the item is cast to.
        if (holder is CourseViewHolder) {
            // video recording
            val bean = dataList[position] as VideoRecordingBean
            holder.titleView.text = bean.chapterName + " - " + bean.courseName
            holder.stateView.text = "观看至" + DateFormatHelper.format(bean.progress)
        } else if (holder is WorkViewHolder) {
            val bean = dataList[position] as ClassLearnHWorkBean
            holder.titleView.text = bean.courseName
            // Only status 100 shows the accuracy text; any other status shows the prompt instead.
            if (bean.status == 100) {
                holder.stateView.text = "正确率" + formatAccuracy(bean.accuracy.toDouble()) + "%"
            } else {
                holder.stateView.text = "继续做题"
            }
        } else if (holder is VideoViewHolder) {
            val bean = dataList[position] as UploadBean
            holder.titleView.text = bean.title
            holder.contentView.text = bean.chapterName + "-" + bean.lectureName
            // The value from getVideposition is divided by 1000 before it is formatted as the
            // watched-up-to time.
            val time = VideoTransferHelper.getInstance().getVideposition(bean.progress, bean.videoLength) / 1000
            holder.stateView.text = "观看至" + DateFormatHelper.format(time.toLong())
        } else if (holder is QbankViewHolder) {
            val bean = dataList[position] as ClassLearnTkuBean
            holder.titleView.text = getPaperTypeName(bean.paperType)
            // For the contest paper type, mockName is preferred; TextUtils.isEmpty also treats
            // null as empty, so paperName is used then.
            if (bean.paperType == CodeConfig.valueNine) {
                if (TextUtils.isEmpty(bean.mockName)) {
                    holder.contentView.text = bean.paperName
                } else {
                    holder.contentView.text = bean.mockName
                }
            } else {
                holder.contentView.text = bean.paperName
            }
            holder.stateView.text = getPaperStatusText(bean)
        }

        // The lambda keeps the position from bind time, not the holder's current adapter position.
        holder.itemView.setOnClickListener {
            listener.onItemClick(position)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener2) {
        this.listener = listener
    }

    /**
     * Appends after the current rows; the position argument is not read.
     */
    fun addItems(list: MutableList<Any>, position: Int) {
        // Count taken before addAll, so with 3 rows and 2 new items the inserts notified are at 3
        // and 4.
        val pos = itemCount
        dataList.addAll(list)
        for (s in 0 until list.size) {
            notifyItemInserted(pos + s)
        }
    }

    interface OnItemClickListener2 {
        fun onItemClick(position: Int)
    }

    fun setData(list: MutableList<Any>, type: Int) {
        // The caller's list is kept by reference, not copied.
        this.dataList = list
        // viewType must be set before notifying, because the rebind calls getItemViewType, which
        // reads it.
        this.viewType = type
        notifyDataSetChanged()
    }

    // Qbank type
    fun getPaperTypeName(type: Int): String {
        // Checks run in order and the first match wins; a code with no match returns the empty
        // name.
        var name = ""
        if (type == CodeConfig.valueOne) {
            name = "家庭作业"
        } else if (type == CodeConfig.valueTwo) {
            name = "章节练习"
        } else if (type == CodeConfig.valueThree) {
            name = "真题试卷"
        } else if (type == CodeConfig.valueFive) {
            name = "模拟试卷"
        } else if (type == CodeConfig.valueEight) {
            name = "专项练习"
        } else if (type == CodeConfig.valueNine) {
            name = "模考大赛"
        } else if (type == CodeConfig.valueTwentyOne) {
            name = "考点练习"
        } else if (type == CodeConfig.valueTwelve) {
            name = "刷一刷"
        } else if (type == CodeConfig.valueEighteen || type == 10) {
            name = "AI家庭作业"
        }
        return name
    }

    /**
     * The paper type selects the result format, but a result is shown only when doStatus is 100;
     * otherwise every type falls through to the prompt.
     */
    fun getPaperStatusText(bean: ClassLearnTkuBean): String {
        // homework chapter key special brush aiHomework
        if (bean.paperType == CodeConfig.valueOne ||
                bean.paperType == CodeConfig.valueTwo ||
                bean.paperType == CodeConfig.valueTwentyOne ||
                bean.paperType == CodeConfig.valueEight ||
                bean.paperType == CodeConfig.valueTwelve ||
                bean.paperType == CodeConfig.valueEighteen) {
            if (bean.doStatus == 100) {
                // Accuracy is taken from correct and rounded to a whole percent by formatAccuracy.
                return "正确率" + formatAccuracy(bean.correct) + "%"
            }
        }
        // RealExam MockExam
        else if (bean.paperType == CodeConfig.valueThree ||
                bean.paperType == CodeConfig.valueFive) {
            if (bean.doStatus == 100) {
                // Real and mock papers show the raw userScore string with no rounding.
                return "得分 " + bean.userScore + "分"
            }
        }
        // mockContest
        else if (bean.paperType == CodeConfig.valueNine) {
            if (bean.doStatus == 100) {
                // Scores starting with "0" are cut at the first '.', e.g. "0.5" shows as 0. A
                // score without '.' is shown whole.
                return if (bean.userScore.startsWith("0")) {
                    "得分" + bean.userScore.substringBefore(".") +
                            "分"
                } else {
                    "得分" + bean.userScore + "分"
                }
            }
        }
        // Reached for unfinished papers and for paper types not listed above.
        return "继续做题"
    }

    /**
     * Rounds a percentage to a whole number, with clamps so that a nonzero value never shows 0 and
     * only exactly 100 shows 100: 0.3 gives "1", and 99.7 gives "99".
     */
    fun formatAccuracy(d: Double): String {
        if (d == 0.00) {
            return "0"
        } else if (d > 0.00 && d < 1.5) {
            return "1"
        } else if (d >= 98.5 && d < 100.00) {
            return "99"
        } else if (d == 100.00) {
            return "100"
        } else {
            // Other values are rounded half up using the first digit after the decimal point of
            // the Double's string form.
            val str = d.toString()
            // first decimal digit decides rounding
            val substring = str.substring(str.indexOf(".") + 1, str.indexOf(".") + 2)
            return if (substring.toInt() >= 5) {
                (d.toInt() + 1).toString()
            } else {
                (d.toInt()).toString()
            }
        }
    }
}
