/*
 * Setters return the banner so calls chain. start() must follow setImageLoader, because pages are
 * made on demand by the loader, which is read with !!. images is a copy of the caller's list, and
 * the adapter, dots and auto-turn all read it, so a new list shows only after refresh() or
 * start(). The turn runnable re-posts itself on the view's handler; start, attach and detach
 * cancel it first so only one chain runs.
 */
package com.example.ad_banner.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.ad_banner.widget.banner.loader.ImageLoader

/**
 * A carousel of ads: one page per item, made and filled by the image loader, a row of indicator
 * dots (style 1) under them, and a turn to the next page every few seconds once started. A tap
 * on a page reports its index.
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val pager = ViewPager(context)
    private val indicator = LinearLayout(context)
    private var images: List<Any> = emptyList()
    private var imageLoader: ImageLoader<View>? = null
    private var clickListener: ((Int) -> Unit)? = null
    /**
     * Resource ids for the dots; while they are still 0 the dots show no image, so set them before
     * start.
     */
    private var selectedDrawable = 0
    private var unselectedDrawable = 0
    /**
     * Only style 1 gets dots; any other value leaves the indicator empty.
     */
    private var bannerStyle = 1
    private val delayTime = 3000L
    /**
     * Advances one page and wraps: with 3 images, page 2 goes to (2+1)%3 = 0. With one image or
     * none it stops without re-posting, so the chain ends until start or re-attach.
     */
    private val turn = object : Runnable {
        override fun run() {
            if (images.size > 1) {
                pager.currentItem = (pager.currentItem + 1) % images.size
                postDelayed(this, delayTime)
            }
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        indicator.orientation = LinearLayout.HORIZONTAL
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Keeps the dots in step with both swipes and automatic turns.
            override fun onPageSelected(position: Int) = selectIndicator(position)
        })
    }

    fun setIndicatorDrawables(selected: Int, unselected: Int) {
        selectedDrawable = selected
        unselectedDrawable = unselected
    }

    @Suppress("UNCHECKED_CAST")
    fun setImageLoader(loader: ImageLoader<*>): Banner {
        // The cast is unchecked; displayImage only ever receives the view that the same loader
        // created.
        imageLoader = loader as ImageLoader<View>
        return this
    }

    fun setBannerStyle(style: Int): Banner {
        bannerStyle = style
        return this
    }

    fun setOnBannerClickListener(listener: (Int) -> Unit): Banner {
        clickListener = listener
        return this
    }

    fun setImages(list: List<Any>): Banner {
        // Copying means later changes to the caller's list do not reach the adapter.
        images = ArrayList(list)
        return this
    }

    fun start(): Banner {
        // A fresh adapter on each start rebuilds every page from the current images.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, which refresh
            // relies on to show a new list.
            override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val loader = imageLoader!!
                val view = loader.createImageView(context)
                loader.displayImage(context, images[position], view)
                container.addView(view)
                // position is the index into images and is reported to the click listener as is.
                view.setOnClickListener { clickListener?.invoke(position) }
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        makeDots()
        selectIndicator(0)
        // Cancels a pending turn so repeated start calls do not run two chains at double speed.
        removeCallbacks(turn)
        postDelayed(turn, delayTime)
        return this
    }

    /** Shows the current list again (after setImages) from its first page. */
    fun refresh() {
        pager.adapter?.notifyDataSetChanged()
        makeDots()
        // ViewPager fires onPageSelected only when the page changes, and the dots just rebuilt
        // carry no image, so selectIndicator is called explicitly.
        pager.currentItem = 0
        selectIndicator(0)
    }

    /** One dot per image (style 1, more than one image), made anew. */
    private fun makeDots() {
        // Removing first keeps the dot count equal to images.size after a list change.
        indicator.removeAllViews()
        if (bannerStyle == 1 && images.size > 1) {
            for (i in images.indices) {
                val dot = ImageView(context)
                // Padding is in raw pixels: 4 on each side, 8 below.
                dot.setPadding(4, 0, 4, 8)
                indicator.addView(dot)
            }
        }
    }

    private fun selectIndicator(position: Int) {
        // Dot i lights when it matches the page index; with no dots the loop does nothing.
        for (i in 0 until indicator.childCount) {
            (indicator.getChildAt(i) as ImageView).setImageResource(if (i == position) selectedDrawable else unselectedDrawable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(turn)
        // The turn resumes on re-attach only once start has set an adapter.
        if (pager.adapter != null) postDelayed(turn, delayTime)
    }

    override fun onDetachedFromWindow() {
        // Stops the chain so no pending post runs for a detached view.
        removeCallbacks(turn)
        super.onDetachedFromWindow()
    }
}
