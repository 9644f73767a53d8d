/*
 * Image loader used by the banner carousel: it creates a SimpleDraweeView for each slide and binds
 * an ADBanner's image URL to it. A positive aspect ratio lets the view derive its height from its
 * width; otherwise the view fills its parent in both directions. Each slide stretches its image to
 * fit and shows the given placeholder until it loads.
 */
package com.example.ad_banner

import android.content.Context
import android.view.ViewGroup
import com.example.ad_banner.widget.banner.loader.ImageLoader
import com.evdanix.tool_core.utils.ImageUrlUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

internal class DraweeBannerLoader(private val aspectRatio: Float = 0.0f, private val placeholderResId : Int = AdBannerDefaults.placeholderResId): ImageLoader<SimpleDraweeView> {
    override fun createImageView(context: Context): SimpleDraweeView {
        return SimpleDraweeView(context)
    }

    override fun displayImage(context: Context, path: Any, imageView: SimpleDraweeView) {
        // Height is WRAP_CONTENT only when a ratio is set, so Drawee can compute the height from
        // the width and the ratio.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            if (aspectRatio <= 0) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
        imageView.layoutParams = layoutParams
        if (aspectRatio > 0) imageView.aspectRatio = aspectRatio
        // Items passed to this loader must be ADBanner instances, or the cast throws.
        imageView.setImageURI(ImageUrlUtils.getImageUrl((path as ADBanner).image))
        val hierarchy = imageView.hierarchy
        // FIT_XY stretches the image to the view's bounds, ignoring its own proportions.
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_XY
        hierarchy.setPlaceholderImage(placeholderResId)
        imageView.hierarchy = hierarchy
    }

}
