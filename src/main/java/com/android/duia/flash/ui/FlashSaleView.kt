/*
 * Shows a flash-sale panel. When the remote mall switch allows, it fetches the current sale and
 * recent purchase records on an IO thread and renders them on the main thread. The sale result
 * drives the order-count text, a goods list and a per-second countdown, and the countdown's finish
 * calls refresh again. The purchase records fill a ViewFlipper. Taps on the header views and on
 * purchase rows become local broadcasts carrying ids, and subscriptions and the timer are dropped
 * on detach and rebuilt by refresh on the next attach.
 */
package com.android.duia.flash.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.duia.flash.adapters.SSXFlashGoodsAdapter
import com.android.duia.flash.model.CommodityBuyRecordBean
import com.android.duia.flash.model.FlashBean
import com.android.duia.flash.model.OrderBaseModel
import com.android.duia.flash.net.FlashHelper
import com.evdanix.flash.R
import com.evdanix.frame.SkuFacade
import com.evdanix.onlineconfig.api.OnlineConfigManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.evdanix.tool_core.utils.UrlUtils
import kit.base.android.app.util.TimeFormatUtil

/**
 * A FrameLayout that builds and loads its content in init, so requests start as soon as it is
 * constructed; it also acts as the click listener for the five header views.
 */
class FlashSaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * 清除订阅
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * FlashId
     */
    private var flashId = 0
    /**
     * 商城开关
     */
    private var mallOpen = false

    /**
     * renderFlash cancels any previous timer before starting a new one, and detach cancels the
     * current one.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set on detach so the next attach calls refresh; it is false on the first attach because init
     * has already refreshed.
     */
    private var reloadOnAttach = false

    init {
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // this view's child.
        LayoutInflater.from(context).inflate(R.layout.fragment_flash, this, false).let {
            addView(it)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.ssx_rv_flash_goods)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Runs after the layout is added because loadData and refresh look views up by id.
        refresh()
        findViewById<ImageView>(R.id.ssx_flash_label).setOnClickListener(this)
        findViewById<TextView>(R.id.ssx_flash_count_down_hour).setOnClickListener(this)
        findViewById<TextView>(R.id.ssx_flash_count_down_min).setOnClickListener(this)
        findViewById<TextView>(R.id.ssx_flash_count_down_second).setOnClickListener(this)
        findViewById<TextView>(R.id.ssx_flash_order_count).setOnClickListener(this)
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // Both requests subscribe independently, and each Disposable goes into disposables so
        // detach can cancel it.
        FlashHelper.makeRequest().getFlashSaleGoods(SkuFacade.getSkuId2(context).toInt(), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    val resInfo = model.resInfo
                    // A null resInfo means there is no active sale, so the whole panel is hidden;
                    // a request error hides it the same way.
                    if (resInfo != null) {
                        findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility = View.VISIBLE
                        // Stored before rendering so header taps broadcast this sale's id; until
                        // the first successful load it stays 0.
                        flashId = resInfo.flashId
                        renderFlash(resInfo)
                        val rv_flash_goods = findViewById<RecyclerView>(R.id.ssx_rv_flash_goods)
                        rv_flash_goods.adapter = SSXFlashGoodsAdapter(resInfo.bookShopFlashs)
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility = View.GONE
                    }
                }, { findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility = View.GONE })
                .let { disposables.add(it) }

        FlashHelper.makeOrderRequest().getRecentBuyRecord(SkuFacade.getSkuId2(context).toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RecentBuyConsumer(this), { findViewById<ViewFlipper>(R.id.view_flipper).visibility = View.GONE })
                .let { disposables.add(it) }
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // Reads the online config on every call, which also updates mallOpen for reload.
        if (isMallOpen()) {
            loadData()
        } else {
            findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility = View.GONE
        }
    }

    /**
     * The id is nested in a Bundle under FLASH_BUNDLE_NAME rather than put on the Intent directly,
     * so receivers must read it from there.
     */
    private fun sendFlashHomeBroadcast() {
        val intent = Intent("FLASH_HOME_ACTION")
        val bundle = Bundle()
        bundle.putInt("FLASH_ID", flashId)
        intent.putExtra("FLASH_BUNDLE_NAME", bundle)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

    }

    /**
     * 重新加载
     */
    fun reload() {
        // Unlike refresh, this uses the mallOpen value cached by the last isMallOpen call. When
        // that value is false it does nothing, so the panel keeps its current visibility.
        if (mallOpen) {
            loadData()
        }
    }

    override fun onClick(v: View) {
        // All five header ids send the same broadcast; any other id is ignored.
        when (v.id) {
            R.id.ssx_flash_label -> sendFlashHomeBroadcast()
            R.id.ssx_flash_count_down_hour -> sendFlashHomeBroadcast()
            R.id.ssx_flash_count_down_min -> sendFlashHomeBroadcast()
            R.id.ssx_flash_count_down_second -> sendFlashHomeBroadcast()
            R.id.ssx_flash_order_count -> sendFlashHomeBroadcast()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose keeps the container usable for the subscriptions a later
        // refresh adds.
        disposables.clear()
        countDownTimer?.cancel()
        reloadOnAttach = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reloadOnAttach) {
            reloadOnAttach = false
            // Restarts both requests and, through renderFlash, a new countdown to replace the one
            // cancelled on detach.
            refresh()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderFlash(flashBean: FlashBean) {
        // The span colors the digits of orderNum. For orderNum 25 the text 今日下单25人 has length 7,
        // so the span runs from 7-2-1=4 to 6, covering 25 and stopping before 人.
        val realValue = StringBuilder("今日下单").append(flashBean.orderNum).append("人")
        val flashSaleOrderCount = SpannableStringBuilder(realValue)
        flashSaleOrderCount.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.ssx_flash_count_down)),
                realValue.length - flashBean.orderNum.toString().length - 1,
                realValue.length - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.ssx_flash_order_count).text = flashSaleOrderCount
        val current = System.currentTimeMillis()
        val endTime = flashBean.endTime
        countDownTimer?.cancel()
        countDownTimer = null
        // The duration is endTime minus the device clock, so endTime is read as epoch milliseconds
        // and the display depends on the device time; a tick comes every 1000 ms.
        countDownTimer = object : CountDownTimer(endTime - current, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining time into days, hours, minutes and seconds, then folds the
                // days into hours so the hour field can exceed 24. For example, 90,061,000 ms
                // gives d=1, h=1, m=1, s=1, which shows as 25, 01, 01.
                val d = millisUntilFinished / (24 * 60 * 60 * 1000)
                var h = (millisUntilFinished - (24 * 60 * 60 * 1000) * d) / (60 * 60 * 1000)
                var m = (millisUntilFinished - (24 * 60 * 60 * 1000) * d - h * (60 * 60 * 1000)) / (60 * 1000)
                var s = (millisUntilFinished - (24 * 60 * 60 * 1000) * d - h * (60 * 60 * 1000) - m * (60 * 1000)) / 1000

                h += d * 24
                // Values below 10 get a leading zero, and hours above 99 simply take more digits.
                var ht = if (h < 10) "0$h" else "$h"
                var mt = if (m < 10) "0$m" else "$m"
                var st = if (s < 10) "0$s" else "$s"
                val time = "$ht  :  $mt  :  $st"
                findViewById<TextView>(R.id.ssx_flash_count_down_hour)?.text = ht
                findViewById<TextView>(R.id.ssx_flash_count_down_min)?.text = mt
                findViewById<TextView>(R.id.ssx_flash_count_down_second)?.text = st
            }

            override fun onFinish() {
                // When the sale ends, refresh fetches the next sale or hides the panel.
                refresh()
            }
        }
        countDownTimer?.start()

    }

    /**
     * A nested class rather than an inner one, so it holds the view through an explicit field; it
     * builds one flipper row per purchase record.
     */
    private class RecentBuyConsumer(private val flashSaleView: FlashSaleView) : Consumer<OrderBaseModel<List<CommodityBuyRecordBean>>> {
        override fun accept(orderBaseModel: OrderBaseModel<List<CommodityBuyRecordBean>>) {
            // A null resInfo leaves the flipper untouched, while an empty list hides it.
            orderBaseModel.resInfo?.let {
                if (it.isNotEmpty()) {
                    flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).visibility = View.VISIBLE
                    // Old rows are removed first so repeated loads do not stack duplicate rows.
                    flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).removeAllViews()
                    for (commodityBuyRecordBean in it) {
                        // Inflated with a null parent, so the row is added to the flipper only by
                        // the addView below.
                        val view = LayoutInflater.from(flashSaleView.context).inflate(R.layout.ssx_item_fun_paid_info, null)
                        val avatarView: ImageView = view.findViewById(R.id.iv_item_paid_avatar)
                        val paidContent: TextView = view.findViewById(R.id.tv_item_paid_content)
                        val options: RequestOptions = RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.ssx_avatar_pla)
                        Glide.with(avatarView).load(UrlUtils.getImageUrl(commodityBuyRecordBean.picUrl)).apply(options).into(avatarView)
                        paidContent.text = commodityBuyRecordBean.commodityTitle
                        val formattedValue: String = TimeFormatUtil.formatTime(commodityBuyRecordBean.buyTime)
                        val paidCommodity = "《${commodityBuyRecordBean.commodityTitle}》"
                        val paidValue: SpannableStringBuilder = SpannableStringBuilder("$formattedValue  购买了$paidCommodity")
                        // Colors the bracketed title at the end of the text. The span starts
                        // paidCommodity.length characters before the end, so the 《 and 》 are
                        // colored too.
                        paidValue.setSpan(
                                ForegroundColorSpan(flashSaleView.resources.getColor(R.color.ssx_flash_book_name)),
                                paidValue.length - paidCommodity.length,
                                paidValue.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        paidContent.text = paidValue
                        // Each row gets its own listener bound to its own record.
                        view.setOnClickListener(RecentBuyClickListener(commodityBuyRecordBean, this))
                        flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).addView(view)
                    }
                    flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).isAutoStart = true
                    // Flipping starts only after all rows are added.
                    flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).startFlipping()
                } else {
                    flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).visibility = View.GONE
                }
            }
        }

        private class RecentBuyClickListener(private val commodityBuyRecordBean: CommodityBuyRecordBean, private val recentBuyConsumer: RecentBuyConsumer) : View.OnClickListener {
            override fun onClick(v: View) {
                // Broadcasts the tapped record's comId and type under the same bundle key the
                // sale-id broadcast uses, and leaves navigation to whatever receives it.
                val intent = Intent("FLASH_PAID_USER_JUMP_ACTION")
                val bundle = Bundle()
                bundle.putLong("PAID_COMMODITY_ID", commodityBuyRecordBean.comId)
                bundle.putString("PAID_COMMODITY_TYPE", commodityBuyRecordBean.type)
                intent.putExtra("FLASH_BUNDLE_NAME", bundle)
                LocalBroadcastManager.getInstance(recentBuyConsumer.flashSaleView.context).sendBroadcast(intent)
            }
        }
    }

    /**
     * A missing or empty MALL_OPEN_STATUS counts as open, and any other value except "1" counts as
     * closed. The result is also cached in mallOpen for reload.
     */
    fun isMallOpen(): Boolean {
        val status = OnlineConfigManager.getInstance().getConfigValue(context, "MALL_OPEN_STATUS")
        mallOpen = (status.isNullOrEmpty() || (status == "1"))
        return mallOpen
    }
}
