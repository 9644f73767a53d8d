/*
 * Shows the class-list banner ads as a BaseBanner of BannerEntity pages with a square page
 * indicator. The base class supplies the list of items and asks this class for the page ratio, the
 * auto-play interval, one view per page and the indicator view. The indicator and its wrapper
 * layout are built once in the constructor and reused on every indicator request. Each page is a
 * rounded image loaded from the entity's image URL, with a default ad drawable used as
 * placeholder, failure image and fallback.
 */
package com.evdanix.ai_class.ui.home.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdanix.ai_class.R;
import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.evdanix.tool_core.view.SquareFlowIndicator;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

/**
 * 班级列表的广告轮播图
 */
public class AiClassListBannerView extends BaseBanner<BannerEntity> {

    private Context mContext;
    private RelativeLayout mIndicatorLayout;//指示器layout
    private static final float PAGE_SCALE = 0.4096F;//广告页比例
    private SquareFlowIndicator indicator;

    public AiClassListBannerView(Context context) {
        this(context, null);
    }

    public AiClassListBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiClassListBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mIndicatorLayout = new RelativeLayout(mContext);
        // The wrapper is full width and only as tall as its content, so the indicator can be
        // centred across the banner.
        mIndicatorLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        //创建指示器
        indicator = new SquareFlowIndicator(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIndicatorLayout.addView(indicator, params);
    }


    @Override
    public float getPageScale() {
        return PAGE_SCALE;
    }

    @Override
    public long getInterval() {
        // The online value is read as whole seconds. For example, "5" gives 5000 ms.
        String bannerTime = OnlineConfigManager.getInstance().getConfigValue(getContext() ,"banner_3.0_runtime");
        int intervalTime = 0;
        try {
            intervalTime = Integer.valueOf(bannerTime) * 1000;
        } catch (Exception e) {
            Log.d("LG", "轮播图的展示时间格式不正确" + bannerTime);
            intervalTime = 4 * 1000;
        }
        Log.d("LG", "banner的在线时间是" + intervalTime + "----" + bannerTime);
        // A configured "0" gives 0, and this line turns it into 4000 ms. Only zero is replaced
        // here.
        return (intervalTime == 0) ? 4 * 1000 : intervalTime;
    }

    @Override
    public View onCreateIndicator() {
        // 先记录之前的数量
        int prevCount = indicator.getCount();
        indicator.setCount(list.size());
        // 数量变化时重新布局
        if (prevCount != list.size()) indicator.forceLayout();
        setCurrentIndicator(getRealCurrentItem());
        return mIndicatorLayout;
    }

    @Override
    public View onCreateItemView(int position) {
        // Returns null when there is no list or the position is past its end. For example, with 2
        // items, position 2 gives null.
        if (list == null || list.size() - 1 < position) return null;
        SimpleDraweeView draweeView = new SimpleDraweeView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        draweeView.setLayoutParams(lp);
        draweeView.measure(0, 0);
        com.facebook.imagepipeline.request.ImageRequest iq = null;
        try {
            final com.facebook.imagepipeline.request.ImageRequestBuilder contentImageUrlRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(ImageUrlUtils.getFullUrl(list.get(position).getImage())));
            // Resize options are set only when the view already reports a nonzero width and
            // height. Otherwise the request keeps the image's own size.
            if (draweeView.getWidth() > 0 && draweeView.getHeight() > 0)
                contentImageUrlRequest.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(draweeView.getWidth(), draweeView.getHeight()));
            // When building the request fails, iq stays null and the controller below gets a null
            // request.
            iq = contentImageUrlRequest.build();
        } catch (Exception e) {
            // 图片地址无效时不设置图片请求
        }
        com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder =
                new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(mContext.getResources());
        // No scale type is set for the actual image. The placeholder and failure images use
        // FIT_XY, so the default ad drawable is stretched to fill the page.
        builder.setActualImageScaleType((ScalingUtils.ScaleType) null);
        builder.setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.tc_v4_3_def_ad),
                null);
        builder.setFailureImage(mContext.getResources().getDrawable(R.drawable.tc_v4_3_def_ad),
                null);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        com.facebook.drawee.generic.RoundingParams roundingParams = new com.facebook.drawee.generic.RoundingParams();
        // The radii are given in the order top-left, top-right, bottom-right, bottom-left. That
        // gives 10dp and 30dp corners in turn, so the two diagonals differ.
        roundingParams.setCornersRadii(DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 30), DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 30));
        builder.setRoundingParams(roundingParams);
        draweeView.setHierarchy(builder.build());
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder ctl = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        // Passes in the old controller so Fresco can reuse it.
        ctl.setOldController(draweeView.getController());
        ctl.setImageRequest(iq);
        draweeView.setController(ctl.build());
        // When the entity reports empty, ImageHelper shows the default ad drawable instead of
        // loading its URL.
        if (!list.get(position).isEmpty()) {
            ImageHelper.loadImage(draweeView, ImageUrlUtils.getFullUrl(list.get(position).getImage()));
        } else {
            ImageHelper.loadImage(draweeView, R.drawable.tc_v4_3_def_ad);
        }
        return draweeView;
    }

    @Override
    public void setCurrentIndicator(int position) {
        // Forwards the position to the indicator as is.
        indicator.setCurrentIndex(position);
    }

}
