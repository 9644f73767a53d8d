/*
 * Binds a list of TestingPointsEntity rows into the nqbank_item_points_three layout, showing name,
 * done/total count, a star rating and an action label. Taps on the label or the centre area go to
 * the optional PointsActionListener, or show a toast when the row has no questions. The context is
 * captured in onCreateViewHolder and later read in onBindViewHolder for colours and toasts, so a
 * holder must be created before any bind. Both click streams are throttled to the first tap per
 * second.
 */
package com.evdanix.qbank.adpater.points

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.PointsActionListener
import com.evdanix.qbank.utils.StarRatingUtils
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class TestingPointsAdapter2(
        testingData: ArrayList<TestingPointsEntity>,
        hideLine: Boolean,
        listener: PointsActionListener?
) : RecyclerView.Adapter<TestingPointsAdapter2.ItemViewHolder>() {
    val data = testingData
    val listener = listener
    private val hideLastLine = hideLine
    /**
     * Set only in onCreateViewHolder; because it is lateinit, reading it before any holder has
     * been created throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Looks up every row view once per inflated layout; the holder itself is handed to
     * StarRatingUtils, which works on star1 to star5.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val centerLayout = itemView.findViewById<ConstraintLayout>(R.id.qbank_item_points_item_three_center_cl)
        val titleView = itemView.findViewById<TextView>(R.id.qbank_item_points_item_three_tv)
        val currentView = itemView.findViewById<TextView>(R.id.qbank_item_points_item_three_current)
        val totalView = itemView.findViewById<TextView>(R.id.qbank_item_points_item_three_total)
        val star1 = itemView.findViewById<ImageView>(R.id.qbank_item_points_item_three_start1)
        val star2 = itemView.findViewById<ImageView>(R.id.qbank_item_points_item_three_start2)
        val star3 = itemView.findViewById<ImageView>(R.id.qbank_item_points_item_three_start3)
        val star4 = itemView.findViewById<ImageView>(R.id.qbank_item_points_item_three_start4)
        val star5 = itemView.findViewById<ImageView>(R.id.qbank_item_points_item_three_start5)
        val intoText = itemView.findViewById<TextView>(R.id.qbank_point_item_into_tv)
        val topLine = itemView.findViewById<View>(R.id.qbank_item_points_item_three_top_line)
        val centerLine = itemView.findViewById<View>(R.id.qbank_item_points_item_three_center_line)
        val bottomLine = itemView.findViewById<View>(R.id.qbank_item_points_item_three_bottom_line)
        val intoIcon = itemView.findViewById<ImageView>(R.id.qbank_points_item_into_iv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        this.context = parent.context
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_points_three, parent, false))
    }


    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.titleView.text = data[position].name
        holder.totalView.text = "/" + data[position].titleCount
        holder.currentView.text = data[position].doTitleCount.toString()
        // Stars are cleared first because holders are recycled; only rows with doTitleCount > 0
        // then get starNum stars, so doTitleCount 0 with starNum 3 shows zero stars.
        StarRatingUtils.setStarImages(0, holder)
        if (data[position].doTitleCount > 0) {
            StarRatingUtils.setStarImages(data[position].starNum, holder)// 添加星星
        }
        if (data[position].titleCount > 0) {
            holder.intoIcon.visibility =View.VISIBLE
            // lastDoStatus 0 and 2 share the same label and main colour; any other value gets a
            // blank label and keeps whatever text colour the holder already had.
            when (data[position].lastDoStatus) {
                0 ->{
                    holder.intoText.text = "继续练习"
                    holder.intoText.setTextColor(context.resources.getColor(R.color.qbank_color_main))
                }
                2 ->{
                    holder.intoText.text = "继续练习"
                    holder.intoText.setTextColor(context.resources.getColor(R.color.qbank_color_main))
                }
                else -> holder.intoText.text = "       "
            }
        } else {
            holder.intoText.text = "暂无题目"
            holder.intoText.setTextColor(context.resources.getColor(R.color.qbank_c_909399))
            holder.intoIcon.visibility =View.INVISIBLE
        }
        // A new subscription is made on every bind. It uses the position captured at bind time:
        // status 0 or 2 calls onContinue, any other status calls onEnter, and titleCount 0 shows a
        // toast instead.
        RxView.clicks(holder.intoText)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (data[position].titleCount > 0) {
                    when (data[position].lastDoStatus) {
                        0,2 -> listener?.onContinue(data[position])
                        else -> listener?.onEnter(data[position])
                    }
                } else {
                    Toast.makeText(context, "暂无题目", Toast.LENGTH_SHORT).show()
                }
            }
        // On the last row the centre and bottom lines are hidden only when hideLastLine is set.
        // Other rows set them visible again, so a recycled holder that was last does not keep
        // hidden lines.
        if (position == data.size - 1) {
            if (hideLastLine) {
                holder.centerLine.visibility = View.INVISIBLE
                holder.bottomLine.visibility = View.INVISIBLE
            }
        } else {
            holder.centerLine.visibility = View.VISIBLE
            holder.bottomLine.visibility = View.VISIBLE
        }
        // Unlike the label, the centre area always calls onEnter whatever lastDoStatus is.
        RxView.clicks(holder.centerLayout)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (data[position].titleCount > 0) {
                    listener?.onEnter(data[position])
                } else {
                    Toast.makeText(context, "暂无题目", Toast.LENGTH_SHORT).show()
                }
            }
    }

    /**
     * data is the same list object passed to the constructor, so the count follows changes made to
     * that list.
     */
    override fun getItemCount(): Int {
        return data.size
    }
}
