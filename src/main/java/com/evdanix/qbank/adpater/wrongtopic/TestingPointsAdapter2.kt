/*
 * A two-level list of testing points. Each row shows a point's name and its question count, and
 * can expand to show its children in a nested TestingPointsAdapter. Expanding or collapsing a row
 * flips the row's isExpandState and rebinds the whole list. In mode 2 each row shows an export
 * checkbox: ticking it sets the same state on every child, and the children's states decide the
 * parent's tick. Both directions report back through pdfListener. Rows are bound only after
 * onCreateViewHolder has set context.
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
import com.evdanix.qbank.listener.TestingPointsItemListener
import com.evdanix.qbank.ui.wrongset.view.SwipeMenuLayout
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 *@Description: 考点列表二级adapter
 */
class TestingPointsAdapter2(val data: ArrayList<TestingPointsEntity>, private val hideLastLines: Boolean, val listener: TestingPointsItemListener, private val mode: Int, val pdfListener: (Int, Boolean) -> Unit) : RecyclerView.Adapter<TestingPointsAdapter2.ViewHolder>() {
    /**
     * Set in onCreateViewHolder and used to build the nested layout manager, so it must be
     * assigned before any row that shows children is bound.
     */
    private lateinit var context: Context
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.titleText.text = data[position]?.name
        holder.intoText.text = "${data[position].doTitleCount}道"
        // A point with no children is always drawn collapsed, with the plain icon and hidden
        // lines, whatever its isExpandState says.
        if (data[position]?.childPoints == null || data[position].childPoints.size < 1) {
            holder.childRecycler.visibility = View.GONE
            holder.addIcon.setImageResource(R.drawable.nqbank_item_nol_substact)
            holder.bottomLine.visibility = View.INVISIBLE
            holder.bottomLine2.visibility = View.INVISIBLE
        } else {
            if (data[position].isExpandState) {
                holder.childRecycler.layoutManager = (LinearLayoutManager(context))
                // The nested adapter treats its own rows as last only when this parent row is the
                // last one. Its callback sets the parent's tick to true only when every child is
                // ticked, so children [true, true, false] give false. It then reports -1 instead
                // of a row position.
                holder.childRecycler.adapter = TestingPointsAdapter(data[position].childPoints, position == data.size - 1, listener, mode, pdfListener = { pos, isChecked ->
                    data[position].isExportPdfState = true
                    data[position].childPoints.forEach {
                        if (!it.isExportPdfState) {
                            data[position].isExportPdfState = false
                        }
                    }
                    if (data[position].isExportPdfState) {
                        holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_select)
                    } else {
                        holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
                    }
                    pdfListener(-1,data[position].isExportPdfState)
                })
                holder.addIcon.setImageResource(R.drawable.nqbank_item_substact)
                holder.bottomLine.visibility = View.VISIBLE
                holder.bottomLine2.visibility = View.VISIBLE
                holder.childRecycler.visibility = View.VISIBLE
            } else {
                holder.childRecycler.visibility = View.GONE
                holder.addIcon.setImageResource(R.drawable.nqbank_item_add)
                holder.bottomLine.visibility = View.INVISIBLE
                holder.bottomLine2.visibility = View.INVISIBLE

            }
        }
        // Three passes set the bottom lines, and the order decides the result. The last row hides
        // them only if hideLastLines is set, other rows show them, and an expanded row shows them
        // anyway. So the last row, expanded, with hideLastLines true, ends with visible lines.
        if (position == data.size - 1) {
            if (hideLastLines) {
                holder.bottomLine.visibility = View.INVISIBLE
                holder.bottomLine2.visibility = View.INVISIBLE
            }
        } else {
            holder.bottomLine.visibility = View.VISIBLE
            holder.bottomLine2.visibility = View.VISIBLE
        }
        if (data[position].isExpandState){
            holder.bottomLine.visibility = View.VISIBLE
            holder.bottomLine2.visibility = View.VISIBLE
        }
        // Toggling the parent copies its new state onto every child and redraws the nested list.
        // It then reports this row's position and state.
        RxView.clicks(holder.exportedSelectIcon).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            data[position].isExportPdfState = !data[position].isExportPdfState
            if (data[position].isExportPdfState) {
                holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_select)
                if (data[position].childPoints != null && !data[position].childPoints.isEmpty()) {
                    data[position].childPoints.forEach {
                        it.isExportPdfState = true
                    }
                    holder.childRecycler.adapter?.notifyDataSetChanged()
                }
            }else {
                holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
                if (data[position].childPoints != null && !data[position].childPoints.isEmpty()) {
                    data[position].childPoints.forEach {
                        it.isExportPdfState = false
                    }
                    holder.childRecycler.adapter?.notifyDataSetChanged()
                }
            }
            pdfListener(position,data[position].isExportPdfState)
        }
        // A tap on the centre area hands the point's id to the listener.
        RxView.clicks(holder.centerLayout).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            listener.onItemClick(data[position]?.id)
        }
        // Expanding only works for points that have children. The whole list is redrawn so the
        // lines and icons of nearby rows are recomputed too.
        RxView.clicks(holder.leftLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (data[position]?.childPoints != null && data[position].childPoints.size > 0) {
                data[position].isExpandState = !data[position].isExpandState
                notifyDataSetChanged()
            }
        }
        // Hands the listener the row position, the backing list and this adapter.
        RxView.clicks(holder.closeLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe {
            listener.onCloseClick(position, data, this)
        }

        // Mode 2 swaps the into-arrow for the export checkbox and turns off the swipe menu. The
        // checkbox image is set again from the stored state, because the holder may be showing
        // another row's image.
        if (mode == 2){
            holder.intoIcon.visibility = View.GONE
            holder.exportedSelectIcon.visibility = View.VISIBLE
            holder.swipeMenu.setSwipeEnable(false)  //滑动失效
            if (data[position].isExportPdfState) {
                holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_select)
            }else {
                holder.exportedSelectIcon.setImageResource(R.drawable.qbank_exported_error_unselect)
            }
        }else {
            holder.intoIcon.visibility = View.VISIBLE
            holder.exportedSelectIcon.visibility = View.GONE
            holder.swipeMenu.setSwipeEnable(true) //滑动生效
        }
    }


    /**
     * Takes the context from the parent so that later bindings can create nested layout managers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.nqbank_item_wrong_topic_set_two, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up each child view once when the row is inflated, so binding does not search the
     * layout again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val intoText: TextView = itemView.findViewById(R.id.qbank_wrong_item_two_into_tv)
        val closeLayout: RelativeLayout = itemView.findViewById(R.id.qbank_wrong_item_two_close_rl)
        val centerLayout: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_two_center_ll)
        val leftLayout: LinearLayout = itemView.findViewById(R.id.qbank_item_wrong_item_two_left_ll)
        val addIcon: ImageView = itemView.findViewById(R.id.qbank_item_wrong_item_two_add_iv)
        val titleText: TextView = itemView.findViewById(R.id.qbank_item_wrong_item_two_tv)
        val topLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_two_top_line)
        val childRecycler: RecyclerView = itemView.findViewById(R.id.qbank_item_wrong_item_two_rv)
        val bottomLine: View = itemView.findViewById(R.id.qbank_item_wrong_item_two_bottom_line)
        val bottomLine2: View = itemView.findViewById(R.id.qbank_item_wrong_item_two_bottom_line2)
        val intoIcon: ImageView = itemView.findViewById(R.id.qbank_wrong_item_into_iv)
        val exportedSelectIcon: ImageView = itemView.findViewById(R.id.qbank_wrong_item_exported_select_iv)
        val swipeMenu: SwipeMenuLayout = itemView.findViewById(R.id.qbank_wrong_slide_sml_one)

    }


}
