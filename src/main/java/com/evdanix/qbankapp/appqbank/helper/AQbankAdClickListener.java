package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;

import com.evdanix.tool_core.base.ShareView;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.TopActivityManager;
import com.example.ad_banner.IOnADClickListener;
import com.example.ad_banner.item.ADBannerItem;
import com.google.gson.Gson;

/**
 * The app's handling of a tapped ad (ADBannerAPI's global click listener): the ad is a banner of
 * appBanner/findBannerList, opened by BannerJumpHelper.handleBanner from the screen on top.
 */
public class AQbankAdClickListener implements IOnADClickListener {

    @Override
    public boolean onAdClick(ADBannerItem item) {
        Context context = TopActivityManager.getInstance().getTopActivity();
        if (context == null) {
            context = ApplicationsHelper.getContext();
        }
        BannerEntity banner = new Gson().fromJson(new Gson().toJson(item.getBanner()), BannerEntity.class);
        return BannerJumpHelper.handleBanner(context, banner, "r_other", "other", true,
                context instanceof ShareView ? (ShareView) context : null, null);
    }
}
