/*
 * Maps a user level to a bundled drawable resource id, or loads a level icon from a URL through
 * the Fresco image pipeline and returns it as a Drawable through a callback. levelIconRes is a
 * pure lookup. loadLevelIcon builds a request and fetches the decoded image. Its subscriber copies
 * the bitmap and wraps it with the application context's resources. The callback receives the same
 * level that was passed in, so callers can match results to requests. Nothing is delivered for an
 * empty URL or a failed fetch.
 */
package com.evdanix.tool_core.helper

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import com.evdanix.tool_core.R
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

/**
 *@Description: 加载等级用户图标
 */
class LevelIconHelper {
    /**
     * Receives the loaded icon together with the level it was requested for.
     */
    interface LevelIconCallback{
        fun levelIconBack(level: Int, drawable: Drawable?)
    }
    companion object {
        /**
         * Levels of 0 and below fall back to the level-one icon, and 1 to 6 map to their own
         * icons. For example, 7 returns 0, which is never a valid Android resource id.
         */
        fun levelIconRes(userLevel: Int): Int {
            if (userLevel <= 0) {
                return R.drawable.app_me_vip_one_level
            }
            return when (userLevel) {
                1 -> R.drawable.app_me_vip_one_level
                2 -> R.drawable.app_me_vip_two_level
                3 -> R.drawable.app_me_vip_three_level
                4 -> R.drawable.app_me_vip_four_level
                5 -> R.drawable.app_me_vip_five_level
                6 -> R.drawable.app_me_vip_six_level
                else -> 0
            }
        }

        /**
         * Returns without invoking the callback when url is empty. CallerThreadExecutor runs the
         * subscriber inline, so results arrive on whichever thread delivers the data source
         * events.
         */
        fun loadLevelIcon(userLevel: Int, url: String, levelInconCallBack: LevelIconCallback) {
            //加载用户等级图标
            var uri: Uri? = null
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url)
            }
            if (uri == null) return
            val builder = ImageRequestBuilder.newBuilderWithSource(uri)
            builder.setProgressiveRenderingEnabled(true)
            val imageRequest = builder.build()
            val imagePipeline = Fresco.getImagePipeline()
            // The companion object is passed as the request's caller context.
            val dataSource = imagePipeline.fetchDecodedImage(imageRequest, this)
            dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // The pipeline's bitmap is only valid during this call, so an immutable copy
                    // is kept, with a null config falling back to ARGB_8888. A null bitmap yields
                    // a drawable with no bitmap.
                    val copy = bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                    levelInconCallBack?.levelIconBack(userLevel, BitmapDrawable(ApplicationsHelper.context().resources, copy))
                }

                // Failures are ignored, so the callback never fires for them.
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {

                }
            }, CallerThreadExecutor.getInstance())
        }
    }
}
