/*
 * Shows a list of testing-point groups, each with a name, a count and, when it has child points,
 * an expandable child list drawn by TestingPointsAdapter2. onBindViewHolder builds each row from
 * the entity at its position and from selectedPosition, which marks the single expanded group.
 * Taps on the left area change selectedPosition and rebind every row, while center and close taps
 * go to the WrongTopicListener. In mode 2 each row shows an export checkbox backed by the entity's
 * isExportPdfState. The parent and child adapters share that flag, and every change is reported
 * through pdfListener as (position, checked).
 */
package com.evdanix.qbank.adpater.wrongtopic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.WrongTopicListener
import com.evdanix.qbank.ui.wrongset.view.SwipeMenuLayout
import com.evdanix.qbank.utils.TestingPointsExportUtils
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

// mode: 1正常模式   2.PDF导出模式
class WrongTopicAdapter(val data: ArrayList<TestingPointsEntity>,val listener: WrongTopicListener,private val mode: Int=1,
                        val pdfListener: (Int, Boolean) -> Unit): RecyclerView.Adapter<WrongTopicAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder and used by onBindViewHolder for the child LinearLayoutManager, so
     * a row must be created before it is bound.
     */
    private lateinit var context:Context
    /**
     * Index of the one expanded group, or -1 when every group is collapsed.
     */
    var selectedPosition = -1

    /**
     * Looks up each row's views once per inflated layout so that rebinding a recycled row needs no
     * further searches.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.qbank_item_wrong_item_one_tv)
        val childRecycler: RecyclerView = itemView.findViewById(R.id.qbank_item_wrong_item_two_rv)
        val addIcon: ImageView= itemView.findViewById(R.id.qbank_item_wrong_item_one_add_iv)
        val bottomLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_one_bottom_line)
        val bottomLine2: View = itemView.findViewById(R.id.qbank_item_wrong_item_one_bottom_line2)
        val topLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_one_top_line)
        val oneLine: View = itemView.findViewById(R.id.qbank_item_wrong_one_line)
        val intoIcon: ImageView = itemView.findViewById(R.id.qbank_wrong_item_into_iv)
        val leftLayout: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_one_left_ll)
        val centerLayout: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_one_center_ll)
        val closeLayout: RelativeLayout = itemView.findViewById(R.id.qbank_wrong_item_one_close_rl)
        val intoText: TextView = itemView.findViewById(R.id.qbank_wrong_item_one_into_tv)
        val exportedSelectIcon:ImageView=itemView.findViewById(R.id.qbank_wrong_item_exported_select_iv) //pdf勾选

        val swipeLayout: SwipeMenuLayout =itemView.findViewById(R.id.qbank_wrong_slide_sml_one)


    }


    override fun getItemCount(): Int {
        return data.size
    }


    override // 创建条目的ViewHolder
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.nqbank_item_wrong_topic_set_one, parent, false)
        return ViewHolder(view)
    }

    override
    fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.titleText.text = data[position]?.name
        // Appends the unit text to the count, so a doTitleCount of 5 is shown as "5道".
        holder.intoText.text = data[position].doTitleCount.toString()+"道"
        val childPoints = data[position].childPoints
        // Only groups with at least one child can expand; groups with none get the plain icon and
        // no child list.
        if (childPoints!=null && childPoints.size>=1){
            if (selectedPosition==position){//设置二级列表

                holder.oneLine.visibility = View.GONE
                holder.childRecycler.layoutManager=LinearLayoutManager(context)
                // Tells the child adapter whether its group is the last row of this list.
                var isLastGroup = position == data.size - 1

                // The child callback recomputes the parent checkbox. It starts at true and is
                // cleared if any child is unchecked, so with three children and one unchecked the
                // parent becomes false, shows the unselect icon and reports (position, false).
                holder.childRecycler.adapter=TestingPointsAdapter2(childPoints,isLastGroup,listener,mode,
                    { _, _ ->
                        data[position].isExportPdfState = true
                        for (point in data[position].childPoints){
                            if (!point.isExportPdfState){
                                data[position].isExportPdfState = false
                            }
                        }
                        if (data[position].isExportPdfState) {//全部勾选是才显示勾选
                            holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_select)
                            pdfListener.invoke(position,true)
                        }else{
                            holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
                            pdfListener.invoke(position,false)
                        }
                    })
                holder.childRecycler.layoutManager=LinearLayoutManager(context)
                holder.addIcon.setImageResource(R.drawable.nqbank_item_substact)
                holder.bottomLine.visibility = View.VISIBLE
                holder.bottomLine2.visibility = View.VISIBLE
                holder.childRecycler.visibility = View.VISIBLE
            }
            else {
                //设置一级列表
                holder.oneLine.visibility = View.VISIBLE

                holder.childRecycler.visibility = View.GONE
                holder.addIcon.setImageResource(R.drawable.nqbank_item_add)
                holder.bottomLine.visibility = View.INVISIBLE
                holder.bottomLine2.visibility = View.INVISIBLE
            }
        }else{
            //设置一级列表
            holder.childRecycler.visibility = View.GONE
            // Groups without children skip the oneLine setting here; it is set for every row
            // below.
            holder.addIcon.setImageResource(R.drawable.nqbank_item_nol_substact)
            holder.bottomLine.visibility = View.INVISIBLE
            holder.bottomLine2.visibility = View.INVISIBLE
        }

        // Overrides the oneLine visibility set above: the separator is hidden under the last row
        // and shown under all other rows.
        if (position == data.size - 1) {
            holder.oneLine.visibility = View.INVISIBLE
        } else {
            holder.oneLine.visibility = View.VISIBLE
        }
        // When the last group is the expanded one, its separator stays visible even though it is
        // the last row.
        if (selectedPosition == data.size -1){
            holder.oneLine.visibility = View.VISIBLE
        }
        RxView.clicks(holder.exportedSelectIcon)
            .throttleFirst(1, TimeUnit.SECONDS)//允许1秒钟点一次
            .subscribe{
                // Flips the group flag and copies it to all child points through markExportPdf or
                // unmarkExportPdf. The child adapter is then refreshed so its checkboxes redraw to
                // match.
                data[position].isExportPdfState = !data[position].isExportPdfState
                if (data[position].isExportPdfState) {
                    holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_select)
                    pdfListener.invoke(position,true)
                    if (data[position].childPoints.isNotEmpty()){
                        TestingPointsExportUtils.markExportPdf(data[position].childPoints)
                        holder.childRecycler.adapter?.notifyDataSetChanged()
                    }
                }else{
                    holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
                    pdfListener.invoke(position,false)
                    if (data[position].childPoints.isNotEmpty()){
                        TestingPointsExportUtils.unmarkExportPdf(data[position].childPoints)
                        holder.childRecycler.adapter?.notifyDataSetChanged()
                    }
                }
            }

        // throttleFirst passes at most one tap per second, and the group id goes to the listener.
        RxView.clicks(holder.centerLayout)
            .throttleFirst(1, TimeUnit.SECONDS)//允许1秒钟点一次
            .subscribe{
                listener.onPointClick(data[position].id)
            }

        RxView.clicks(holder.leftLayout)
            .throttleFirst(1, TimeUnit.SECONDS)//允许1秒钟点一次
            .subscribe{
            // Tapping the expanded group collapses it (-1); tapping another group expands that one
            // instead. For example, with group 2 open, tapping group 4 sets selectedPosition to 4.
            if (data[position].childPoints!=null && data[position].childPoints!!.size>0) {
                selectedPosition = if (selectedPosition == position) {
                    -1
                } else {
                    position
                }
                listener.onPointExpand(data[position].id, holder.childRecycler)

                // Rebinds every row, so the group that was open before is redrawn collapsed.
                notifyDataSetChanged()
            }
        }

        RxView.clicks(holder.closeLayout)
            .throttleFirst(1, TimeUnit.SECONDS)//允许1秒钟点一次
            .subscribe{
                // Passes the position, the backing list and this adapter so the listener can
                // change the rows and refresh the list itself.
                listener.onCloseClick(position,data,this@WrongTopicAdapter)
        }
        //父列表title显示图标，跟模式相关
       if(mode==2){//pdf导出模式
            holder.intoIcon.visibility=View.GONE
            holder.exportedSelectIcon.visibility=View.VISIBLE
            holder.swipeLayout.setSwipeEnable(false)
           if (data[position].isExportPdfState){
               holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_select)
           }else{
               holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
           }
        } else{//正常模式
            // In normal mode the checkbox is hidden and the row can be swiped to reveal its menu.
            holder.intoIcon.visibility=View.VISIBLE
            holder.exportedSelectIcon.visibility=View.GONE
            holder.swipeLayout.setSwipeEnable(true)
        }



    }
}
