/*
 * Binds option rows whose text comes from ItemTextInterface. Background and text colours for
 * normal and pressed states are read from SpUtils on every bind, so a stored colour change applies
 * the next time rows are rebound. Any malformed stored colour falls back to black.
 */
package com.evdanix.guide.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.guide.R
import com.evdanix.guide.bean.ItemTextInterface
import com.evdanix.guide.util.GlobalState
import com.evdanix.guide.util.SpUtils

class Style1Adapter<T : ItemTextInterface>(datas: List<T>) : BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_style1, datas) {

    override fun convert(helper: BaseViewHolder, item: T) {
        // A fresh drawable per bind means rows never share mutable colour state.
        val drawable = StateListDrawable()

        val normal = GradientDrawable()
        val pressed = GradientDrawable()

        try {
            normal.setColor(Color.parseColor(SpUtils.getString(GlobalState.context, "paramColorButton", "#000000")))
        } catch (e: Exception) {
            normal.setColor(Color.parseColor("#000000"))
        }
        try {
            pressed.setColor(Color.parseColor(SpUtils.getString(GlobalState.context, "paramColorButtonClick", "#000000")))
        } catch (e: Exception) {
            pressed.setColor(Color.parseColor("#000000"))
        }

        // A negative attribute matches when the state is absent, so this entry applies whenever
        // the row is not pressed.
        drawable.addState(intArrayOf(-android.R.attr.state_pressed), normal)
        drawable.addState(intArrayOf(android.R.attr.state_pressed), pressed)
        helper.getView<TextView>(R.id.tv_option).background = drawable

        // If either stored font colour fails to parse, both states fall back to black together.
        try {
            helper.getView<TextView>(R.id.tv_option).setTextColor(createTextColorList(
                    Color.parseColor(SpUtils.getString(GlobalState.context, "paramColorButtonFont", "#000000")),
                    Color.parseColor(SpUtils.getString(GlobalState.context, "paramColorButtonClickFont", "#000000"))))
        } catch (e: Exception) {
            helper.getView<TextView>(R.id.tv_option).setTextColor(createTextColorList(Color.parseColor("#000000"), Color.parseColor("#000000")))
        }

        helper.setText(R.id.tv_option, item.text)
    }

    /**
     * ColorStateList uses the first state set that matches, so pressed+enabled must come before
     * the plain enabled entry, or the pressed colour would never show.
     */
    private fun createTextColorList(normalColor: Int, pressedColor: Int): ColorStateList? {
        val colors = intArrayOf(pressedColor, normalColor, normalColor)
        val states = arrayOfNulls<IntArray>(2)
        states[0] = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
        states[1] = intArrayOf(android.R.attr.state_enabled)
        return ColorStateList(states, colors)
    }
}
