/*
 * Shows a full-width popup listing TerrainEntity items in a vertical RecyclerView and reports the
 * user's choice to an OnTerrainSelectedListener. The sure button sets sureClicked, passes the
 * adapter's selected entity to the listener and dismisses. Cancel, a tap on the outer layout, or
 * any other dismissal reaches the dismiss listener with sureClicked false, which reports null
 * instead. showAt places the popup under an anchor view, clears a stale selection and resets
 * sureClicked, so each showing starts unconfirmed.
 */
package com.evdanix.qbank.ui.list.pop

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.list.QbankPopTerrainAdapter
import com.evdanix.qbank.bean.list.TerrainEntity

/**
 *
 * 地址选择pop
 */
class TerrainPopupWindow(context: Activity, subId: Long, paperSource: Int) : PopupWindow(context) {


    private var rootView: View? = null
    private var popLayout: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    private var cancelView: TextView? = null
    private var sureView: TextView? = null
    /**
     * Created once per popup and kept across showings, so a previous selection survives until
     * showAt clears it.
     */
    val adapter: QbankPopTerrainAdapter
    var listener: OnTerrainSelectedListener? = null
    /**
     * Set true before dismiss() in the sure handler so the dismiss listener, which runs during
     * that call, skips the null callback.
     */
    var sureClicked: Boolean = false

    /**
     * Passed to refreshSelection whenever showAt finds the selection out of step with the anchor
     * text.
     */
    private val subjectId: Long = subId


    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_list_pop_terrain, null)
        contentView = rootView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A focusable popup takes key events, so back dismisses it. Because outside touches are
        // not dismissing, the popLayout click listener below is what closes it when tapped around
        // the content.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(1291845632))
        isOutsideTouchable = false
        adapter = QbankPopTerrainAdapter()
        adapter.setPaperSource(paperSource)
        popLayout = rootView?.findViewById(R.id.qbank_ll_pop)
        recyclerView = rootView?.findViewById(R.id.qbank_rv_pop_terrain)
        cancelView = rootView?.findViewById(R.id.qbank_tv_pop_terrain_cancel)
        sureView = rootView?.findViewById(R.id.qbank_tv_pop_terrain_sure)

        val manager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter

        cancelView?.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        popLayout?.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        sureView?.setOnClickListener(View.OnClickListener {
            sureClicked = true
            listener?.onTerrainSelected(adapter.getSelectedTerrain())
            dismiss()
        })
        setOnDismissListener {
            if (!sureClicked) {
                listener?.onTerrainSelected(null)
            }
            dismiss()
        }
    }

    fun setSureClick(listener: OnTerrainSelectedListener) {
        this.listener = listener
    }

    fun showAt(view: View, text: String) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Gravity 0 places the popup at these screen coordinates: the view's left edge, SizeUtils.dp2px(43f)
        // below its top.
        showAtLocation(
            view, 0, location[0],
            location[1] + SizeUtils.dp2px(43f)
        )
        val item = adapter.getSelectedTerrain()
        // If nothing is selected, item is null and text.equals(null) is false, so the selection is
        // refreshed. The same happens when the anchor shows one city name and the selected
        // cityName is another.
        if (text.equals(item?.cityName).not()) {
            adapter.refreshSelection(false, subjectId)
        }
        // Reset after showing so a confirmation from the previous round cannot suppress the null
        // callback this time.
        sureClicked = false
    }

    fun setTerrainList(data: MutableList<TerrainEntity>) {
        adapter.setNewData(data)
    }

    interface OnTerrainSelectedListener {
        fun onTerrainSelected(entity: TerrainEntity?)
    }
}
