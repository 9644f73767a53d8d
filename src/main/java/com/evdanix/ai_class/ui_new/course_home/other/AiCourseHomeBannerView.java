/*
 * Carousel view for the course home screen that gives BaseBanner one image view per BannerEntity,
 * a centred square page indicator and the auto-play interval. The constructor builds the indicator
 * container once. onCreateIndicator then reuses that container, bringing the indicator's count in
 * line with list and its index in line with the current item. After that, setCurrentIndicator
 * keeps the index in step. Each item view is a SimpleDraweeView with a fixed placeholder and
 * failure drawable, and the interval comes from an online config value given in seconds.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdanix.ai_class.R;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ImageLoaderHelper;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.evdanix.tool_core.view.SquareFlowIndicator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mars.xlog.Log;

public class AiCourseHomeBannerView extends BaseBanner<BannerEntity> {


    public AiCourseHomeBannerView(Context context) {
        this(context, null);
    }

    public AiCourseHomeBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the indicator once: a full-width, wrap-height RelativeLayout holding a
     * SquareFlowIndicator centred horizontally. onCreateIndicator returns this same container
     * every time instead of creating a new one.
     */
    public AiCourseHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mIndicatorLayout = new RelativeLayout(mContext);
        mIndicatorLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        indicator = new SquareFlowIndicator(mContext);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIndicatorLayout.addView(indicator, layoutParams);
    }

    // 设置播放时间
    @Override
    public long getInterval() {
        // The config value is read on every call, so a changed online value takes effect the next
        // time the banner asks for its interval.
        String banner_3_0_runtime = OnlineConfigManager.getInstance().getConfigValue(getContext(), "banner_3.0_runtime");
        int banner_time;
        try {
            // The value is taken as whole seconds and turned into milliseconds, so "5" gives 5000.
            banner_time = Integer.valueOf(banner_3_0_runtime) * 1000;
        } catch (Exception e) {
            // A null or non-numeric value such as "abc" makes Integer.valueOf throw, and the
            // interval falls back to 4000 ms.
            banner_time = 4000;
            Log.d("LG", "轮播图的展示时间格式不正确" + banner_3_0_runtime);
        }

        Log.d("LG", "banner的在线时间是" + banner_time + "----" + banner_3_0_runtime);
        // A parsed zero also maps to 4000 ms, so "0" yields 4000 rather than a zero-length slide.
        return (long) (banner_time == 0 ? 4000 : banner_time);
    }

    //================================================== 展示指示器==============================================


    private RelativeLayout mIndicatorLayout;
    /**
     * Shared by the constructor, onCreateIndicator and setCurrentIndicator; it is created once and
     * never replaced.
     */
    private SquareFlowIndicator indicator;
    private Context mContext;

    @Override
    public View onCreateIndicator() {


        // The previous count is saved so that a relayout is forced only when the number of banners
        // has actually changed, for example from 3 to 4.
        int lastcount = indicator.getCount();
        indicator.setCount(list.size());


        if (lastcount != list.size()) {
            indicator.forceLayout();
        }


        // Re-syncs the highlighted square with the page BaseBanner reports as current, so a
        // rebuilt indicator does not fall back to the first square.
        setCurrentIndicator(getRealCurrentItem());
        return mIndicatorLayout;
    }


    /**
     * Fixed scale returned to BaseBanner through getPageScale.
     */
    private static final float PAGE_SCALE = 0.4096F;

    @Override
    public float getPageScale() {
        return PAGE_SCALE;
    }


    //================================================== 展示轮播图==============================================


    @Override
    public View onCreateItemView(int position) {

        // Stays null and is returned as null for an out-of-range position, so callers must handle
        // a missing view.
        SimpleDraweeView simpleDraweeView = null;
        // Returns null when list is null or position is not below list.size(); only valid positions
        // get a view.
        if (list != null && list.size() - 1 >= position) {

            simpleDraweeView = new SimpleDraweeView(mContext);

            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            simpleDraweeView.measure(0, 0);



            ImageRequest imageRequest = null;
            try {

                // The entity's image field goes through ImageUrlUtils.toImageUrl before being
                // parsed into a Uri for Fresco.
                ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(ImageUrlUtils.toImageUrl(list.get(position).getImage())))
                        ;
                // Resize options are added only when the view already has a positive width and
                // height. Otherwise the request is built without a target size.
                if (simpleDraweeView.getWidth() > 0 && simpleDraweeView.getHeight() > 0) {
                    imageRequestBuilder.setResizeOptions(new ResizeOptions(
                            simpleDraweeView.getWidth(),
                            simpleDraweeView.getHeight()));
                }
                // If building the request throws, the exception is swallowed and imageRequest
                // stays null, so the controller below is built with a null request.
                imageRequest = imageRequestBuilder.build();
            } catch (Exception e) {
            }


            // The same default banner drawable is used both while loading and on failure,
            // stretched with FIT_XY. The actual image gets a null scale type.
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            GenericDraweeHierarchy hierarchy = builder.setActualImageScaleType((ScalingUtils.ScaleType) null).
                    setPlaceholderImage(mContext.getResources().getDrawable(R.drawable.tc_v4_3_def_ad), null).
                    setFailureImage(mContext.getResources().getDrawable(R.drawable.tc_v4_3_def_ad), null).setFailureImageScaleType(
                    ScalingUtils.ScaleType.FIT_XY).setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
            simpleDraweeView.setHierarchy(hierarchy);

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse it for the new request instead of
            // building a fresh one.
            simpleDraweeView.setController(controllerBuilder.setOldController(simpleDraweeView.getController()).setImageRequest(imageRequest).build());

            // The entity's isEmpty result decides whether its converted image URL or the bundled
            // default drawable is handed to ImageLoaderHelper.
            if (!list.get(position)
                    .isEmpty()) {
                ImageLoaderHelper.loadImage(simpleDraweeView, ImageUrlUtils.toImageUrl(list.get(position)
                        .getImage()));
            } else {
                ImageLoaderHelper.loadImage(simpleDraweeView, R.drawable.tc_v4_3_def_ad);
            }
        }
        return simpleDraweeView;
    }

    @Override
    public void setCurrentIndicator(int position) {
        // Called by BaseBanner as pages change and by onCreateIndicator after a rebuild.
        indicator.setCurrentIndex(position);
    }

}
