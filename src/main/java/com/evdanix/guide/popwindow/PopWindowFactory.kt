/*
 * Builds the guide's question dialogs as one DialogFragment class configured through plain
 * properties. Each factory method sets the bean, one listener and a grid column count: 1 for the
 * location and option-list windows, 3 for options and 2 for skus. onCreateView fills the picture,
 * titles and colours and lays the options out in the grid. It then wires either option taps or the
 * confirm button, depending on which listener is set. The properties are not saved in arguments,
 * so a dialog rebuilt by the system has none and closes itself.
 */
package com.evdanix.guide.popwindow

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.guide.R
import com.evdanix.guide.adapter.Style1Adapter
import com.evdanix.guide.bean.GuideInfoBean
import com.evdanix.guide.bean.PopWindowBean
import com.evdanix.guide.util.GlobalState
import com.evdanix.guide.util.SpUtils
import com.evdanix.guide.util.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The guide's pop windows: a card with a picture, a Chinese and an English title and its options
 * in the server's button colours. Option windows report the tapped option; the location window
 * shows province, city and zone and reports them on confirm.
 */
class PopWindowFactory {
    companion object {
        fun createLocationPop(bean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>, listener: PopWindowTextListener): Fragment =
            GuidePopWindow().also { it.bean = bean; it.textListener = listener; it.columns = 1 }

        fun createOptionPop(bean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>, listener: PopWindowOptionListener): Fragment =
            GuidePopWindow().also { it.bean = bean; it.optionListener = listener; it.columns = 3 }

        fun createSkuPop(bean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>, listener: PopWindowOptionListener): Fragment =
            GuidePopWindow().also { it.bean = bean; it.optionListener = listener; it.columns = 2 }

        fun createOptionListPop(bean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>, listener: PopWindowOptionListener): Fragment =
            GuidePopWindow().also { it.bean = bean; it.optionListener = listener; it.columns = 1 }
    }

    class GuidePopWindow : DialogFragment() {
        var bean: PopWindowBean<GuideInfoBean.GuidePopOptionBean>? = null
        var optionListener: PopWindowOptionListener? = null
        var textListener: PopWindowTextListener? = null
        var columns = 1

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // Back presses and outside taps cannot close it, so the user closes it only by tapping
            // an option or, in location mode, confirm.
            isCancelable = false
            val view = inflater.inflate(R.layout.guide_pop_window, container, false)
            // rebuilt by the system without its question (the guide starts again): it closes
            val bean = bean ?: return view.also { dismissAllowingStateLoss() }
            view.findViewById<SimpleDraweeView>(R.id.guide_pop_picture).setImageURI(UrlUtils.buildUrl(bean.windowUrl))
            view.findViewById<TextView>(R.id.guide_pop_cn).text = bean.cn
            view.findViewById<TextView>(R.id.guide_pop_en).text = bean.en
            // Colours come from guide_sp; any parse failure, including the empty default, leaves
            // the layout's own colour.
            color(SpUtils.getString(GlobalState.context, "paramColorCardBackground", ""))?.let { view.setBackgroundColor(it) }
            color(SpUtils.getString(GlobalState.context, "paramColorCardCn", ""))?.let { view.findViewById<TextView>(R.id.guide_pop_cn).setTextColor(it) }
            color(SpUtils.getString(GlobalState.context, "paramColorCardEn", ""))?.let { view.findViewById<TextView>(R.id.guide_pop_en).setTextColor(it) }

            val adapter = Style1Adapter(bean.options)
            val list = view.findViewById<RecyclerView>(R.id.guide_pop_options)
            // columns comes from the factory that made this dialog; 1 is the default.
            list.layoutManager = GridLayoutManager(context, columns)
            adapter.bindToRecyclerView(list)
            val confirm = view.findViewById<TextView>(R.id.guide_pop_confirm)
            val text = textListener
            // With no textListener, the confirm button is hidden. A tap on an option closes the
            // dialog and reports the option's position; for example, the third option gives 2.
            if (text == null) {
                confirm.visibility = View.GONE
                adapter.setOnItemClickListener { _, _, position ->
                    dismiss()
                    optionListener?.onOptionSelected(position)
                }
            } else {
                // Location mode sets no item listener, so the options only display. bean.options
                // must hold at least three entries, read as 0 province, 1 city and 2 zone, or
                // confirm throws.
                confirm.setOnClickListener {
                    dismiss()
                    // Listeners get the city, then the zone, and the province last.
                    text.onCitySelected(bean.options[1].text)
                    text.onZoneSelected(bean.options[2].text)
                    text.onProvinceSelected(bean.options[0].text)
                }
            }
            return view
        }

        /**
         * Returns null instead of throwing for null, empty or malformed strings; a value such as
         * "#336699" gives its ARGB int.
         */
        private fun color(value: String?): Int? = try {
            Color.parseColor(value)
        } catch (e: Exception) {
            null
        }
    }
}
