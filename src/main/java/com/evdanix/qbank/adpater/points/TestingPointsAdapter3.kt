/*
 * Shows a list of testing points where each row has a name, a done/total count, a star rating, an
 * entry label and a nested child list drawn by TestingPointsAdapter2. A single expandedPosition is
 * shared by all rows: tapping a row with children toggles it and rebinds the whole list, so at
 * most one child list is open. Taps are throttled to one per second and passed to the optional
 * listener as continue or start practice events. One shared touch listener on every child list
 * keeps the outer list from taking the child's scroll gestures.
 */
package com.evdanix.qbank.adpater.points

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.PointsActionListener
import com.evdanix.qbank.utils.StarRatingUtils
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class TestingPointsAdapter3(
    testingData: ArrayList<TestingPointsEntity>,
    val listener: PointsActionListener?
) : RecyclerView.Adapter<TestingPointsAdapter3.ViewHolder>() {

    /**
     * -1 means no row is expanded, otherwise it is the adapter position of the one open row.
     */
    var expandedPosition = -1
    /**
     * Set in onCreateViewHolder, which RecyclerView always runs before binding the holder it
     * creates, so onBindViewHolder can use it.
     */
    private lateinit var context: Context
    var data: java.util.ArrayList<TestingPointsEntity> = testingData
    /**
     * A single instance serves every child list; removing it before adding keeps a recycled holder
     * from registering it twice.
     */
    private val touchListener = TouchListener()

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_points_two, parent, false))
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //设置标题
        holder.titleText.text = data[position].name
        // For example, doTitleCount 3 and titleCount 10 show as "3" and "/10".
        holder.totalCount.text = "/" + data[position].titleCount
        holder.currentCount.text = data[position].doTitleCount.toString()
        // The rating is first set to 0 so a recycled holder doesn't keep another row's stars; a
        // real rating is shown only once some questions are done.
        StarRatingUtils.setStarImages(0, holder)
        if (data[position].doTitleCount > 0) {
            //设置难度
            StarRatingUtils.setStarImages(data[position].starNum, holder)
        }

        if (data[position].titleCount > 0) {
            holder.enterImage.visibility = View.VISIBLE
            val intValue = data[position].lastDoStatus
            // lastDoStatus 0 or 2 shows the continue label in the main colour, any other value
            // blanks the label with spaces; the click handler below uses the same split.
            if (intValue == 0 || intValue == 2) {
                holder.enterText.text = "继续练习"
                holder.enterText.setTextColor(context.resources.getColor(R.color.qbank_color_main))

            } else {
                holder.enterText.text = "       "
            }

        } else {
            holder.enterText.text = "暂无题目"
            holder.enterText.setTextColor(context.resources.getColor(R.color.qbank_c_909399))
            // INVISIBLE rather than GONE keeps the arrow's layout space.
            holder.enterImage.visibility = View.INVISIBLE
        }

        //设置子视图
        holder.childRecyclerView.layoutManager = LinearLayoutManager(context)
        holder.childRecyclerView.removeOnItemTouchListener(touchListener)
        holder.childRecyclerView.addOnItemTouchListener(touchListener)
        if (data[position].childPoints != null) {
            // The flag tells the child adapter whether it belongs to the last row.
            holder.childRecyclerView.adapter =
                TestingPointsAdapter2(data[position].childPoints, position == data.size - 1, listener)
        }

        when {
            // Branch order matters: a row without children is handled first, so it never shows as
            // expanded even when expandedPosition equals its position.
            data[position].childCount < 1 -> {
                holder.childRecyclerView.visibility = View.GONE
                holder.addImage.setImageResource(R.drawable.nqbank_item_nol_substact)
                holder.centerLine.visibility = View.INVISIBLE
                holder.bottomLine.visibility = View.INVISIBLE
            }
            expandedPosition == position -> {
                holder.addImage.setImageResource(R.drawable.nqbank_item_substact)
                holder.childRecyclerView.visibility = View.VISIBLE
            }
            else -> {
                holder.childRecyclerView.visibility = View.GONE
                holder.addImage.setImageResource(R.drawable.nqbank_item_add)
            }
        }
        //对最后一项进行特殊处理,不显示任何线条
        if (position == data.size - 1) {
            holder.centerLine.visibility = View.INVISIBLE
            holder.bottomLine.visibility = View.INVISIBLE
        } else {
            holder.centerLine.visibility = View.VISIBLE
            holder.bottomLine.visibility = View.VISIBLE
        }
        //对于展开的图标，下面的线要显示
        if (expandedPosition == position) {
            // An expanded row keeps its lines even when it is the last row, e.g. last row open
            // means both lines visible.
            holder.centerLine.visibility = View.VISIBLE
            holder.bottomLine.visibility = View.VISIBLE
        }

        //开始练习
        RxView.clicks(holder.enterText).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (data[position].titleCount > 0) {
                    val intValue = data[position].lastDoStatus
                    if (intValue == 0 || intValue == 2) {
                        listener?.onContinuePractice(data[position])
                    } else {
                        listener?.onStartPractice(data[position])
                    }

                } else {
                    Toast.makeText(context, "暂无题目",  Toast.LENGTH_SHORT).show()
                }
            }

        //开始练习
        RxView.clicks(holder.centerLayout).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The centre area always starts a fresh practice, whatever lastDoStatus is.
                if (data[position].titleCount > 0) {
                    listener?.onStartPractice(data[position])
                } else {
                    Toast.makeText(context, "暂无题目",  Toast.LENGTH_SHORT).show()
                }
            }

        //展开或收起子列表
        RxView.clicks(holder.itemLayout).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // Toggle example: with row 2 open, tapping row 2 sets -1; tapping row 4 sets 4 and
                // row 2 closes once every row is rebound by notifyDataSetChanged.
                if (data[position].childCount > 0) {
                    if (expandedPosition == position) {
                        expandedPosition = -1
                    } else {
                        expandedPosition = position
                    }
                    setRecyclerView(holder.childRecyclerView)
                    notifyDataSetChanged()
                }
            }
    }

    fun setRecyclerView(childRecyclerView: RecyclerView) {

    }

    /**
     * Looks up each child view by id once per holder so binding only sets values.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout: ConstraintLayout = itemView.findViewById(R.id.qbank_item_points_two_cl)
        val addImage: ImageView = itemView.findViewById(R.id.qbank_item_points_item_two_add_iv)
        val centerLayout: ConstraintLayout = itemView.findViewById(R.id.qbank_item_points_item_two_center_cl)
        val titleText: TextView = itemView.findViewById(R.id.qbank_item_points_item_two_tv)
        val childRecyclerView: RecyclerView = itemView.findViewById(R.id.qbank_item_points_item_two_rv)
        val currentCount: TextView = itemView.findViewById(R.id.qbank_item_points_item_two_current)
        val totalCount: TextView = itemView.findViewById(R.id.qbank_item_points_item_two_total)
        val star1: ImageView = itemView.findViewById(R.id.qbank_item_points_item_two_start1)
        val star2: ImageView = itemView.findViewById(R.id.qbank_item_points_item_two_start2)
        val star3: ImageView = itemView.findViewById(R.id.qbank_item_points_item_two_start3)
        val star4: ImageView = itemView.findViewById(R.id.qbank_item_points_item_two_start4)
        val star5: ImageView = itemView.findViewById(R.id.qbank_item_points_item_two_start5)
        val enterText: TextView = itemView.findViewById(R.id.qbank_point_item_into_tv)
        val line: View = itemView.findViewById(R.id.qbank_item_points_item_two_top_line)
        val centerLine: View = itemView.findViewById(R.id.qbank_item_points_item_two_center_line)
        val bottomLine: View = itemView.findViewById(R.id.qbank_item_points_item_two_bottom_line)
        val enterImage: ImageView = itemView.findViewById(R.id.qbank_points_item_into_iv)
    }

    /**
     * Attached to each nested list so a drag that starts inside it scrolls the child rather than
     * the outer list.
     */
    class TouchListener : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, p1: MotionEvent): Boolean {
            //这行代码的作用是当内层被RecyclervView滑动时不允许外部RecycleView滑动
            recyclerView.parent.requestDisallowInterceptTouchEvent(true)
            // Returning false leaves the event with the child list's own handling.
            return false
        }

        /**
         * RecyclerView calls this only after onInterceptTouchEvent returns true, which this
         * listener never does.
         */
        override fun onTouchEvent(recyclerView: RecyclerView, p1: MotionEvent) {

        }

        override fun onRequestDisallowInterceptTouchEvent(p0: Boolean) {

        }

    }
}
