/*
 * Binds each ranking entry into a share-list row: rank text, a circle-cropped avatar loaded with
 * Glide, name, formatted time and score, a marker on the signed-in user's row, an optional level
 * icon, and a divider. All work happens in convert, which BaseQuickAdapter calls for each visible
 * row. Each view is set both to visible and to hidden on its branches, so a recycled row keeps
 * nothing from the item it showed before.
 */
package com.evdanix.qbank.adpater.report

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAppInfo
import com.evdanix.qbank.api.QbankUserHelper
import com.evdanix.qbank.bean.report.MockRankBean
import com.evdanix.tool_core.utils.ImageUrlUtils
import com.evdanix.qbank.utils.NumberUtils
import com.evdanix.qbank.utils.TimeFormatUtils

class QbankMockRankListShareAdapter : BaseQuickAdapter<MockRankBean.AllRankingBean, BaseViewHolder> {
    constructor() : super (R.layout.nqbank_item_moke_rank_list_share)

    override fun convert(helper: BaseViewHolder, item: MockRankBean.AllRankingBean) {
        helper.setText(R.id.tv_rank, "0"+item.ranking)

        val headOptions = RequestOptions.bitmapTransform(CircleCrop());
        val iv_head = helper.getView<ImageView>(R.id.iv_head)!!
        // Disk caching is turned off for avatars, so nothing from these loads is stored on disk;
        // the placeholder shows while the image loads.
        Glide.with(mContext)
                .load(ImageUrlUtils.getFullUrl(item.headUrl))
                .apply(headOptions)
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)    //设置占位符
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_head)

        helper.setText(R.id.tv_nickname, item.userName)

        helper.setText(R.id.tv_time,  TimeFormatUtils.formatMinutesSeconds(item.totalTime))
        helper.setText(R.id.tv_grade, NumberUtils.formatScore(item.score)+"分")


        val ivLocation = helper.getView<ImageView>(R.id.iv_location)!!
        // Only the row whose userId equals the signed-in user's id shows the location marker.
        if(item.userId == QbankUserHelper.getUserId()){
            ivLocation.visibility = View.VISIBLE
        }else {
            ivLocation.visibility = View.GONE
        }



        val iconLevel = helper.getView<ImageView>(R.id.iv_vip_tag)
        val urlLevelIcon= ImageUrlUtils.getFullUrl(item.levelIcon)
        // The level icon shows only when the app version code is exactly 1 and the resolved URL is
        // not null; otherwise it is hidden.
        if (QbankAppInfo.getVersionCode() == 1 && urlLevelIcon != null  ) {
            Glide.with(mContext).load(urlLevelIcon).into(iconLevel)
            iconLevel.visibility = View.VISIBLE
        } else {
            iconLevel.visibility = View.GONE
        }


        val lastLine = helper.getView<View>(R.id.v_line)!!
        // Subtracting the header count turns the layout position into a data index, and only the
        // last data row hides its divider. Example: with one header and five items, the last row
        // has layoutPosition 5, and 5 - 1 equals 5 - 1, so its line is hidden.
        if (helper.layoutPosition - headerLayoutCount == data.size - 1) {
            lastLine.visibility = View.GONE
        } else {
            lastLine.visibility = View.VISIBLE
        }
    }
}
