/*
 * Shows one purchase record at a time, as an avatar and a line of text, and moves through a list
 * every two seconds. setUpData stops any running cycle, copies the list and starts an Rx interval.
 * Each tick picks the record at tick mod size, and shine renders it on the main thread.
 * currentData holds the shown index, so a click reports the visible record to
 * onItemClickedListener. The cycle is cleared when the view is detached, so setUpData must be
 * called again to start it after reattaching.
 */
package com.android.duia.flash.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.android.duia.flash.model.CommodityBuyRecordBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evdanix.flash.R

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import com.evdanix.tool_core.utils.UrlUtils
import kit.base.android.app.util.TimeFormatUtil

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FlashShineView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {

    private lateinit var avatar: FlashCircleImageView
    private lateinit var paidContent: TextView
    private var beanList: ArrayList<CommodityBuyRecordBean> = ArrayList()
    /**
     * Index into beanList of the record on screen; it is written in the interval's map step and
     * read by the click handler.
     */
    private var currentData: Int = 0
    var onItemClickedListener: OnItemClickedListener? = null
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.ssx_item_fun_paid_info, null)
        avatar = view.findViewById(R.id.iv_item_paid_avatar)
        paidContent = view.findViewById(R.id.tv_item_paid_content)
        this.addView(view)
        setOnClickListener {
            // Until the first tick of a new list, currentData can still hold an index from a
            // longer earlier list, so the bounds check keeps the click from reading past the end.
            if (null != onItemClickedListener && currentData < beanList.size) {
                onItemClickedListener!!.onItemClicked(this, beanList[currentData])
            }
        }
    }


    /**
     * Loads the avatar, builds the highlighted text, then fades both views in.
     */
    private fun shine(bean: CommodityBuyRecordBean) {
        val picOptions = RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ssx_avatar_pla)
        Glide.with(context)
                .load(UrlUtils.getImageUrl(bean.picUrl))
                .apply(picOptions)
                .into(avatar)
        paidContent.text = bean.commodityTitle
        var type = ""
        when (bean.type) {
            "book" -> type = "图书"
            "thematic" -> type = "\u4e13\u9898\u8bfe"
            "system" -> type = "系统班"
            else -> {
            }
        }
        // The text is the formatted time, two spaces, a label, the type word and then the title in
        // book-title brackets, so the bracketed title is always the tail.
        val firstLine = TimeFormatUtil.formatTime(bean.buyTime) + "  " + "购买了" + type + "《" + bean.commodityTitle + "》"
        val sBuilder = SpannableStringBuilder(firstLine)
        val colorSpan = ForegroundColorSpan(resources.getColor(R.color.ssx_flash_book_name))
        val secondLine = "《" + bean.commodityTitle + "》"
        // Because secondLine matches the tail of firstLine, the span starts at length minus
        // secondLine.length; a two-character title gives a four-character tail, so the last four
        // characters get the colour.
        sBuilder.setSpan(colorSpan, sBuilder.length - secondLine.length, sBuilder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        paidContent.text = sBuilder
        // Both animators start from fully transparent at once, so each new record fades in over
        // one second.
        val firstAnim = ObjectAnimator.ofFloat(avatar, "alpha", 0F, 1F)
        val secondAnim = ObjectAnimator.ofFloat(paidContent, "alpha", 0F, 1F)
        firstAnim.duration = 1000
        val duration = 1000L
        secondAnim.duration = duration
        firstAnim.start()
        secondAnim.start()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose keeps the container usable, so a later setUpData can start a
        // new cycle.
        compositeDisposable?.clear()
    }

    /**
     * 设置购买记录，每2秒轮播显示一条
     */
    fun setUpData(list: List<CommodityBuyRecordBean>) {
        // Stopping the previous interval first keeps two cycles from writing to the same views.
        compositeDisposable?.clear()
        beanList = ArrayList(list)
        val records = beanList
        // With an empty list the old cycle is already stopped and none starts, so the last shown
        // record stays on screen.
        if (records.isEmpty()) return
        // With zero initial delay the first record shows at once, then one every 2000 ms; with
        // three records, tick 4 shows index 1.
        compositeDisposable?.add(Observable.interval(0, 2000, TimeUnit.MILLISECONDS).map { data ->
            currentData = data.toInt() % records.size
            records[data.toInt() % records.size]

        }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // shine touches views, so it runs here after observeOn has moved the tick to
                    // the main thread.
                    shine(it)
                }
        )
    }

    interface OnItemClickedListener {
        fun onItemClicked(v: View, recordBean: CommodityBuyRecordBean)
    }
}
