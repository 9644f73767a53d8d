/*
 * Binds the first level of a testing-point list. Each row shows a name, done and total counts, a
 * star rating and an action label, and a row with children can expand an embedded RecyclerView.
 * `selectedPosition` records the single expanded row. `onBindViewHolder` gives that row the one
 * shared second-level adapter, which is built by `attachSubAdapter` and refilled by
 * `updateSubData`. Tapping a row toggles `selectedPosition` and passes the row id, its nested list
 * and the new expand flag to `onExpandClick`. All clicks go through throttled RxView streams and
 * are routed to `PointsActionListener`.
 */
package com.evdanix.qbank.adpater.points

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
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.PointsActionListener
import com.evdanix.qbank.utils.StarRatingUtils
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * Description :考点列表一级adapter
 */
class TestingPointsAdapter( testingData: ArrayList<TestingPointsEntity>,val listener: PointsActionListener) : RecyclerView.Adapter<TestingPointsAdapter.PointsViewHolder>() {

    /**
     * Backing list for every row; `setData` swaps the reference without notifying, so any redraw
     * is left to the caller.
     */
    private var data: ArrayList<TestingPointsEntity>
    private lateinit var context: Context
    /**
     * Index of the expanded row, or -1 when every row is collapsed.
     */
    private var selectedPosition = -1
    /**
     * A single second-level adapter shared by all rows; only the row at `selectedPosition` is
     * given it during binding.
     */
    private var subAdapter: TestingPointsAdapter3? = null
    /**
     * One instance is kept so that the remove-then-add in `onBindViewHolder` can find and drop the
     * earlier registration.
     */
    private val disallowInterceptListener: RecyclerView.OnItemTouchListener = DisallowInterceptListener()

    fun setData(testingData: ArrayList<TestingPointsEntity>) {
        this.data = testingData
    }

    fun getData(): ArrayList<TestingPointsEntity>{
        return data
    }

    init {
        this.data = testingData
    }

    override fun getItemCount(): Int {
        return data.size
    }
    fun getSelectedPosition():Int{
        return selectedPosition
    }
    fun attachSubAdapter(twoData: ArrayList<TestingPointsEntity>,e:PointsActionListener?){
        // Each call builds a fresh adapter; the nested list only receives it when the selected row
        // is next bound.
        subAdapter = TestingPointsAdapter3(twoData,e)
        subAdapter?.notifyDataSetChanged()
    }
    /**
     * 刷新二级Adapter的数据
     */
    fun updateSubData(twoData: ArrayList<TestingPointsEntity>){
        // Refills the existing second-level adapter in place; does nothing if `attachSubAdapter`
        // has not run yet.
        subAdapter?.data = twoData
        subAdapter?.notifyDataSetChanged()
    }

    fun setSelectedPosition(selected:Int){
        selectedPosition = selected
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointsViewHolder {
        // Captured here and later used for colors and toasts during binding and clicks.
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_points_one, parent, false)
        return PointsViewHolder(view)
    }

    override fun onBindViewHolder(holder: PointsViewHolder, position: Int) {
        holder.titleText.text = data[position].name
        holder.totalText.text ="/" + data[position].titleCount
        holder.currentText.text =data[position].doTitleCount.toString()
        // Stars are reset to zero first because holders are recycled; `starNum` only shows once
        // `doTitleCount` is above 0, so `starNum` 3 with `doTitleCount` 0 shows no stars.
        StarRatingUtils.setStarImages(0,holder)
        if(data[position].doTitleCount>0){
            StarRatingUtils.setStarImages(data[position].starNum,holder)
        }

        if(data[position].titleCount>0){
            holder.intoIcon.visibility = View.VISIBLE
            // A `lastDoStatus` of 0 or 2 shows the continue label; any other status shows a label
            // of blank spaces.
            if(data[position].lastDoStatus==0 ||data[position].lastDoStatus==2){
                holder.intoText.text = "继续练习"
                holder.intoText.setTextColor(context.resources.getColor(R.color.qbank_color_main))
            }else{
                holder.intoText.text = "       "
            }
        }else{
            holder.intoText.text = "暂无题目"
            holder.intoText.setTextColor(context.resources.getColor(R.color.qbank_c_909399))
            holder.intoIcon.visibility = View.INVISIBLE
        }
        // Three states: no children (nested list hidden, no-child icon), expanded because this row
        // is selected, or collapsed with the add icon.
        if(data[position].childCount<1){ //无二级
            holder.subRecyclerView.visibility = View.GONE
            holder.addIcon.setImageResource(R.drawable.nqbank_item_nol_substact)
            holder.centerLine.visibility = View.INVISIBLE
            holder.bottomLine.visibility = View.INVISIBLE
        }else if (selectedPosition==position){  //有二级显示
            holder.subRecyclerView.layoutManager =LinearLayoutManager(context)
            // Removing first keeps repeated binds of the expanded row from registering the touch
            // listener twice.
            holder.subRecyclerView.removeOnItemTouchListener(disallowInterceptListener)
            holder.subRecyclerView.addOnItemTouchListener(disallowInterceptListener)
            holder.addIcon.setImageResource(R.drawable.nqbank_item_substact)
            holder.centerLine.visibility = View.VISIBLE
            holder.bottomLine.visibility = View.VISIBLE
            // When no sub adapter is attached, the nested list keeps whatever adapter it already
            // had.
            if (subAdapter!=null){
                holder.subRecyclerView.adapter = subAdapter
            }
            holder.subRecyclerView.visibility = View.VISIBLE
        }else{   //有二级 item缩起
            holder.subRecyclerView.visibility = View.GONE
            holder.addIcon.setImageResource(R.drawable.nqbank_item_add)
            holder.centerLine.visibility = View.INVISIBLE
            holder.bottomLine.visibility = View.INVISIBLE
        }

        // Dispatch mirrors the label: status 0 or 2 goes to `onContinueClick`, any other status to
        // `onStartClick`, and a row with no questions shows a toast; repeat taps within 1 second
        // are dropped.
        RxView.clicks(holder.intoText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    if(data[position].titleCount>0){
                        if(data[position].lastDoStatus==0 ||data[position].lastDoStatus==2){
                            listener.onContinueClick(data[position])
                        }else{
                            listener.onStartClick(data[position])
                        }
                    }else{
                        Toast.makeText(context, "暂无题目", Toast.LENGTH_SHORT).show()
                    }
                }
        // The last row normally hides its divider.
        if(position==data.size-1){
            holder.line.visibility = View.INVISIBLE
        }else{
            holder.line.visibility = View.VISIBLE
        }
        // When the expanded row is the last one, every bound row shows its divider, including the
        // last.
        if(selectedPosition == data.size-1){
            holder.line.visibility = View.VISIBLE
        }
        // The center area always starts practice (never continue) and uses a 2-second throttle.
        RxView.clicks(holder.centerLayout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    if(data[position].titleCount>0){
                        listener.onStartClick(data[position])
                    }else{
                        Toast.makeText(context, "暂无题目", Toast.LENGTH_SHORT).show()
                    }
                }

        RxView.clicks(holder.rootLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // Offline taps only show a toast and leave the expand state unchanged.
                    val netConnected = NetworkUtils.isConnected()
                    if (!netConnected){
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show()
                    }else{
                        if(data[position].childCount>0){
                            // Collapsing the open row requests a full redraw; the rebind runs on a
                            // later layout pass, after `selectedPosition` below has been cleared.
                            if (selectedPosition==position){
                                notifyDataSetChanged()
                            }
                            // Toggle rule: with 2 expanded, tapping 2 gives -1 (expand false);
                            // tapping 4 gives 4 (expand true). Expanding does not notify here.
                            selectedPosition = if (selectedPosition==position) -1 else position
                            // The `!!` throws if the row has no id.
                            listener.onExpandClick(data[position].id!!,holder.subRecyclerView,selectedPosition==position)
                        }
                    }

                }


    }

    /**
     * Caches the view lookups for one first-level row.
     */
    class PointsViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val rootLayout: ConstraintLayout = item.findViewById(R.id.qbank_item_points_one_cl)
        val centerLayout: ConstraintLayout = item.findViewById(R.id.qbank_item_points_item_one_center_cl)
        val titleText: TextView = item.findViewById(R.id.qbank_item_points_item_one_tv)
        val currentText: TextView = item.findViewById(R.id.qbank_item_points_item_one_current)
        val subRecyclerView: RecyclerView = item.findViewById(R.id.qbank_item_points_item_two_rv)
        init {
            item.findViewById<View>(R.id.qbank_item_points_item_one_top_line)
        }
        val bottomLine: View = item.findViewById(R.id.qbank_item_points_item_one_bottom_line)
        val centerLine: View = item.findViewById(R.id.qbank_item_points_item_one_center_line)
        val totalText: TextView = item.findViewById(R.id.qbank_item_points_item_one_total)
        val star1: ImageView = item.findViewById(R.id.qbank_item_points_item_one_start1)
        val star2: ImageView = item.findViewById(R.id.qbank_item_points_item_one_start2)
        val star3: ImageView = item.findViewById(R.id.qbank_item_points_item_one_start3)
        val star4: ImageView = item.findViewById(R.id.qbank_item_points_item_one_start4)
        val star5: ImageView = item.findViewById(R.id.qbank_item_points_item_one_start5)
        val addIcon: ImageView =item.findViewById(R.id.qbank_item_points_item_one_add_iv)
        val intoIcon: ImageView = item.findViewById(R.id.qbank_points_item_into_iv)
        val line: View = item.findViewById(R.id.qbank_item_points_one_line)
        val intoText: TextView = item.findViewById(R.id.qbank_point_item_into_tv)

    }

    /**
     * 滑动冲突
     */
    private class DisallowInterceptListener : RecyclerView.OnItemTouchListener {
        /**
         * Stops the outer parent from intercepting this touch sequence so the nested list can
         * scroll; returning false leaves the events to the nested list's own handling.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            rv.parent.requestDisallowInterceptTouchEvent(true)
            return false
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

        }
    }
}
