/*
 * Binds OpenLive items into one of two row layouts, chosen once by openLiveMode, for a
 * BaseQuickAdapter list. convert fills in the date, title, teacher, cover and subscriber count,
 * then switches on item.states. States 1 and 2 get fixed tag and action text, and any other value
 * becomes a subscribe row whose container forwards taps to the OnSubscribeClickListener. In
 * openLiveMode, whole-row taps go through a separate overlay view to the listener given to
 * addOnItemClickListener instead of through the base adapter's item click. Because holders are
 * recycled, convert clears click state before each branch sets it again.
 */
package com.evdanix.openlive.adapter

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.openlive.R
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.util.ImageUrlBuilder
import com.evdanix.openlive.util.ResourceUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class OpenLiveAdapter(activity: FragmentActivity?, private val openLiveMode: Boolean) :
    BaseQuickAdapter<OpenLive, BaseViewHolder>(if (openLiveMode) {
        R.layout.ol_item_open_living
    } else {
        R.layout.ol_item_lately_living
    }) {

    // Set through setOnSubscribeClickListener; while it is null, subscribe taps do nothing because
    // the call uses ?.
    private var subscribeListener: OnSubscribeClickListener? = null

    // Used only in openLiveMode, where the overlay view set up in convert calls it.
    private var itemClickListener: BaseQuickAdapter.OnItemClickListener? = null

    // In openLiveMode the listener is stored and fired only by the ol_open_live_click_v overlay.
    // Otherwise it goes to the base adapter's own item click handling, and itemClickListener stays
    // null.
    fun addOnItemClickListener(listener: BaseQuickAdapter.OnItemClickListener?) {
        if (openLiveMode) {
            itemClickListener = listener
        } else {
            super.setOnItemClickListener(listener)
        }
    }

    fun setOnSubscribeClickListener(listener: OnSubscribeClickListener) {
        this.subscribeListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: OpenLive) {
        if (openLiveMode) {
            // The boolean is true only for adapter position 0, so the first row treats the top
            // spacer view differently from all later rows.
            helper.setGone(R.id.ol_open_live_top_empty_v, helper.adapterPosition == 0)
        }
        // Formats the startDate millis with the yyyy.MM.dd pattern; ol_live_time_format then
        // combines that date with startTime and endTime.
        var dateStr = TimeUtils.millis2String(item.startDate, "yyyy.MM.dd")
        helper.setText(R.id.ol_live_time_tv,
            mContext.getString(R.string.ol_live_time_format, dateStr, item.startTime, item.endTime))
        helper.setText(R.id.ol_live_title_tv, item.title)

        helper.setText(R.id.ol_live_teacher_tv,
            mContext.getString(R.string.ol_live_teacher_name_format, item.teacherName))
        val coverView = helper.getView<SimpleDraweeView>(R.id.ol_live_teacher_sdv)
        // Uses teacherOriImg when it is neither null nor empty and livePicUrl otherwise; the
        // chosen value goes through ImageUrlBuilder.buildImageUrl before loading.
        val teacherCoverUrl =
            if (!item.teacherOriImg.isNullOrEmpty()) item.teacherOriImg else item.livePicUrl
        coverView.setImageURI(ImageUrlBuilder.buildImageUrl(teacherCoverUrl))

        helper.setText(R.id.ol_live_people_num_tv,
            mContext.getString(R.string.ol_subscribe_people_num_format, item.subscribeNum))

        // Every branch of the when below assigns this, so the 0 is never used for the icon.
        var iconRes: Int = 0
        // A recycled holder may still carry the child click that a replay row registered; it is
        // removed here, and only state 2 registers it again.
        helper.getView<View>(R.id.ol_live_action_tv).setOnClickListener(null)
        helper.getView<View>(R.id.ol_live_action_tv).isClickable = false
        when (item.states) {
            //直播中
            1 -> {
                iconRes = R.drawable.ol_living_icon
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_living)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_living_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv,
                    mContext.resources.getColor(R.color.ol_color_1))

                helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_living))
                // Marks the container non-clickable so that a holder reused from a subscribe row
                // stops reacting to taps.
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = false
                helper.setGone(R.id.ol_live_people_num_tv, true)
            }
            //回放
            2 -> {
                iconRes = R.drawable.ol_record_icon
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_record)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_record_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv,
                    mContext.resources.getColor(R.color.ol_color_2))

                helper.setText(R.id.ol_live_action_tv, mContext.getString(R.string.ol_action_record))
                // Registers the action text as a child view click, which the base adapter reports
                // through its item child click listener rather than through
                // OnSubscribeClickListener.
                helper.addOnClickListener(R.id.ol_live_action_tv)
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = false
                helper.setGone(R.id.ol_live_people_num_tv, false)
            }
            else -> {
                iconRes = R.drawable.ol_subscribe_icon
                helper.setText(R.id.ol_live_tag_tv, R.string.ol_status_living)
                helper.setBackgroundRes(R.id.ol_live_tag_tv, R.drawable.ol_living_tag_bg)
                helper.setTextColor(R.id.ol_live_tag_tv,
                    mContext.resources.getColor(R.color.ol_color_1))

                if ((item.isSubscribe)) {
                    helper.setText(R.id.ol_live_action_tv,
                        mContext.getString(R.string.ol_action_subscribed))
                } else {
                    helper.setText(R.id.ol_live_action_tv,
                        mContext.getString(R.string.ol_action_subscribe))
                }
                helper.getView<View>(R.id.ol_live_action_ll).isClickable = true
                // The tap reports the bound item whether or not it is already subscribed.
                helper.getView<View>(R.id.ol_live_action_ll).setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        subscribeListener?.onSubscribe(item)
                    }
                })
                helper.setGone(R.id.ol_live_people_num_tv, true)
            }
        }

        val imageContainer =
            helper.getView<SimpleDraweeView>(R.id.ol_live_icon_sdv)
        // Loads the chosen drawable through Fresco by its resource URI;
        // setAutoPlayAnimations(true) plays it when the resource is animated.
        val imgController = Fresco.newDraweeControllerBuilder().setUri(ResourceUtils.getResourceUri(
            iconRes))
        imgController.setAutoPlayAnimations(true)
        imageContainer.controller = imgController.build()
        if (openLiveMode) {
            // The position is read at tap time: layoutPosition minus headerLayoutCount gives the
            // data index, so with one header a row at layout position 3 reports 2.
            helper.getView<View>(R.id.ol_open_live_click_v).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    itemClickListener?.onItemClick(this@OpenLiveAdapter, helper.itemView,
                        helper.layoutPosition - headerLayoutCount)
                }
            })

        }
    }

    // Receives the OpenLive bound to the row whose action container was tapped in the subscribe
    // branch.
    interface OnSubscribeClickListener {
        fun onSubscribe(openLive: OpenLive)
    }
}
