/*
 * A custom bottom tab bar with four selectable tabs (home, course, integral, me) and a commodity
 * entry that opens a shop page instead of becoming selected. Throttled click streams call
 * selectTab. selectTab notifies the listener, styles and animates the new tab, then calls
 * deselectTab to restyle the tab still held in selectedTag before that field is overwritten. A
 * selected tab shows its Lottie view and underline, and an unselected tab shows its static icon.
 * When toTop is set through setToTopState, the home tab also acts as a back-to-top button. The
 * integral tab requires login and hides a badge whose seen state is persisted in SPUtils.
 */
package com.evdanix.qbankapp.appqbank.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.SkuFacade
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.helper.UserHelper
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import pay.freelogin.WapJumpUtils

/**
 * Every constructor delegates to initViews, so the child views exist once construction returns.
 */
class AQbankTabLayout : FrameLayout {
    private lateinit var mContext: Context
    /**
     * When true, the home tab plays the to-top animation and label, and tapping an already
     * selected home tab emits "tag_tab_totop" instead of reselecting.
     */
    private var toTop: Boolean = false
    private var tabSelectListener: OnTabSelectListener? = null

    private var homeLayout: ConstraintLayout? = null
    private var courseLayout: ConstraintLayout? = null
    private var integralLayout: ConstraintLayout? = null
    private var commodityLayout: ConstraintLayout? = null
    private var meLayout: ConstraintLayout? = null

    private var homeText: TextView? = null
    private var courseText: TextView? = null
    private var integralText: TextView? = null
    private var meText: TextView? = null

    private var homeIcon: ImageView? = null
    private var courseIcon: ImageView? = null
    private var integralIcon: ImageView? = null
    private var meIcon: ImageView? = null

    private var homeAnim: LottieAnimationView? = null
    private var courseAnim: LottieAnimationView? = null
    private var integralAnim: LottieAnimationView? = null
    private var meAnim: LottieAnimationView? = null

    private var homeLine: View? = null
    private var courseLine: View? = null
    private var integralLine: View? = null
    private var meLine: View? = null

    private var integralSign: ImageView? = null
    /**
     * This is null until the first successful selection, so the first deselectTab call does
     * nothing.
     */
    private var selectedTag: String? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    fun getCurrentTag(): String? {
        return selectedTag
    }

    /**
     * Selects a tab without animation, for example when restoring state. Unknown tags are ignored.
     * The login check still applies, and the listener still fires.
     */
    fun setCurrentTag(tag: String) {

        when (tag) {
            "tag_tab_home" -> selectTab("tag_tab_home", false)
            "tag_tab_course" -> selectTab("tag_tab_course", false)
            "tag_tab_me" -> selectTab("tag_tab_me", false)
            "tag_tab_integral" -> selectTab("tag_tab_integral", false)
        }
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        this.tabSelectListener = listener
    }

    /**
     * Swaps the home tab's Lottie asset and label and replays it, whether or not home is currently
     * selected.
     */
    fun setToTopState(isToTop: Boolean) {
        toTop = isToTop
        if (toTop) {
            homeAnim?.setAnimation("aqbank_totop.json")
            homeText?.text = "回顶部"
        } else {
            homeAnim?.setAnimation("aqbank_home.json")
            homeText?.text = "首页"
        }
        homeAnim?.playAnimation()
    }

    /**
     * Order matters. The listener is notified first, then the new tab is styled, then the old tab
     * is restyled through selectedTag, and only then is selectedTag updated.
     */
    private fun selectTab(tag: String, isAnim: Boolean) {

        // Returns before the listener is called, so reselecting a tab produces no callback.
        if (tag == selectedTag) return //重复点击
        // the integral tab requires a logged-in user
        if (tag == "tag_tab_integral" && !UserHelper.isLoggedIn()) {
            // Returns without changing the selection or calling the listener, so the previous tab
            // stays highlighted while the login screen opens.
            UserHelper.startLoginActivity(mContext, SkuFacade.getSkuId2(mContext).toInt(), "other", "r_jfzc_otherregister")
            return
        }
        tabSelectListener?.onTabSelected(tag)
        homeText?.text = "首页"
        when (tag) {

            "tag_tab_home" -> {
                homeText?.setTextColor(resources.getColor(R.color.aqbank_c_303133))
                homeText?.typeface = Typeface.DEFAULT_BOLD
                if (toTop) {
                    homeText?.text = "回首页"
                }
                // isAnim is true for user clicks and plays the transition. If false, the tab jumps
                // straight to the end state: icon hidden, Lottie fully visible at progress 1, and
                // underline at rest.
                if (isAnim) {
                    homeAnim?.playAnimation()
                    animateTabIn(homeIcon!!, homeAnim!!, homeLine!!)
                } else {
                    homeIcon?.alpha = 0f
                    homeAnim?.alpha = 1f
                    homeLine?.alpha = 1f
                    homeLine?.translationY = 0f
                    homeAnim?.translationY = 0f
                    homeAnim?.progress = 1f
                }
            }

            "tag_tab_course" -> {
                courseText?.setTextColor(resources.getColor(R.color.aqbank_c_303133))
                courseText?.typeface = Typeface.DEFAULT_BOLD
                if (isAnim) {
                    courseAnim?.playAnimation()
                    animateTabIn(courseIcon!!, courseAnim!!, courseLine!!)
                } else {
                    courseIcon?.alpha = 0f
                    courseAnim?.alpha = 1f
                    courseLine?.alpha = 1f
                    courseLine?.translationY = 0f
                    courseAnim?.translationY = 0f
                    courseAnim?.progress = 1f
                }
            }

            "tag_tab_me" -> {
                meText?.setTextColor(resources.getColor(R.color.aqbank_c_303133))
                meText?.typeface = Typeface.DEFAULT_BOLD
                if (isAnim) {
                    meAnim?.playAnimation()
                    animateTabIn(meIcon!!, meAnim!!, meLine!!)
                } else {
                    meIcon?.alpha = 0f
                    meAnim?.alpha = 1f
                    meLine?.alpha = 1f
                    meLine?.translationY = 0f
                    meAnim?.translationY = 0f
                    meAnim?.progress = 1f
                }
            }

            "tag_tab_integral" -> {
                // Records that the integral tab has been opened, so initViews keeps the badge
                // hidden on later inflations.
                SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_is_sign", true)
                integralSign?.visibility = View.GONE
                integralText?.setTextColor(resources.getColor(R.color.aqbank_c_303133))
                integralText?.typeface = Typeface.DEFAULT_BOLD

                if (isAnim) {
                    integralAnim?.playAnimation()
                    animateTabIn(integralIcon!!, integralAnim!!, integralLine!!)
                } else {
                    integralIcon?.alpha = 0f
                    integralAnim?.alpha = 1f
                    integralLine?.alpha = 1f
                    integralLine?.translationY = 0f
                    integralAnim?.translationY = 0f
                    integralAnim?.progress = 1f
                }
            }
        }

        // still refers to the previously selected tab here
        deselectTab()
        // Updated last so that deselectTab above still targets the old tab.
        selectedTag = tag
    }


    /**
     * Restores grey regular text and plays the exit animation for the tab in selectedTag. It does
     * nothing when selectedTag is null or unrecognized.
     */
    private fun deselectTab() {
        when (selectedTag) {
            "tag_tab_home" -> {
                homeText?.setTextColor(resources.getColor(R.color.aqbank_c_6e7074))
                homeText?.typeface = Typeface.DEFAULT
                animateTabOut(homeIcon!!, homeAnim!!, homeLine!!)
            }
            "tag_tab_course" -> {
                courseText?.setTextColor(resources.getColor(R.color.aqbank_c_6e7074))
                courseText?.typeface = Typeface.DEFAULT
                animateTabOut(courseIcon!!, courseAnim!!, courseLine!!)
            }
            "tag_tab_me" -> {
                meText?.setTextColor(resources.getColor(R.color.aqbank_c_6e7074))
                meText?.typeface = Typeface.DEFAULT
                animateTabOut(meIcon!!, meAnim!!, meLine!!)
            }
            "tag_tab_integral" -> {
                integralText?.setTextColor(resources.getColor(R.color.aqbank_c_6e7074))
                integralText?.typeface = Typeface.DEFAULT
                animateTabOut(integralIcon!!, integralAnim!!, integralLine!!)
            }
        }
    }


    /**
     * Must run before setupClickListeners, which dereferences the layout fields with !!. It throws
     * if any of them is missing from the inflated layout.
     */
    private fun initViews(context: Context) {
        this.mContext = context
        // attachToRoot is true, so the tab views become children of this FrameLayout and the
        // findViewById calls below can locate them.
        LayoutInflater.from(context).inflate(R.layout.aqbank_layout_main_tab, this, true)
        homeLayout = findViewById(R.id.aqbank_main_tab_ll_home)
        courseLayout = findViewById(R.id.aqbank_main_tab_ll_course)
        integralLayout = findViewById(R.id.aqbank_main_tab_ll_integral)
        commodityLayout = findViewById(R.id.aqbank_main_tab_ll_commodity)
        meLayout = findViewById(R.id.aqbank_main_tab_ll_me)

        homeText = findViewById(R.id.aqbank_main_tab_tv_home)
        courseText = findViewById(R.id.aqbank_main_tab_tv_course)
        integralText = findViewById(R.id.aqbank_main_tab_tv_integral)
        meText = findViewById(R.id.aqbank_main_tab_tv_me)

        homeIcon = findViewById(R.id.aqbank_main_tab_iv_home)
        courseIcon = findViewById(R.id.aqbank_main_tab_iv_course)
        integralIcon = findViewById(R.id.aqbank_main_tab_iv_integral)
        meIcon = findViewById(R.id.aqbank_main_tab_iv_me)

        homeAnim = findViewById(R.id.aqbank_main_tab_lav_home)
        courseAnim = findViewById(R.id.aqbank_main_tab_lav_course)
        integralAnim = findViewById(R.id.aqbank_main_tab_lav_integral)
        meAnim = findViewById(R.id.aqbank_main_tab_lav_me)

        homeLine = findViewById(R.id.aqbank_main_tab_v_line_home)
        courseLine = findViewById(R.id.aqbank_main_tab_v_line_course)
        integralLine = findViewById(R.id.aqbank_main_tab_v_line_integral)
        meLine = findViewById(R.id.aqbank_main_tab_v_line_me)

        integralSign = findViewById(R.id.aqbank_main_tab_iv_integral_sign)

        setupClickListeners()

        // getBoolean returns false when the key is absent, so the badge stays visible until the
        // integral tab has been selected once.
        if (SPUtils.getInstance("aqbank_sp_setting").getBoolean("aqbank_sp_is_sign")) {

            integralSign?.visibility = View.GONE
        } else {

            integralSign?.visibility = View.VISIBLE
        }
    }

    /**
     * Each clickable area passes through throttleFirst with a one-second window. For example, taps
     * at 0 s, 0.4 s and 1.2 s deliver only the taps at 0 s and 1.2 s.
     */
    fun setupClickListeners() {
        com.jakewharton.rxbinding2.view.RxView.clicks(homeLayout!!).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                // A second tap on the selected home tab in to-top state resets the home tab to its
                // normal look and sends "tag_tab_totop". selectedTag does not change.
                if (selectedTag == "tag_tab_home" && toTop) {
                    setToTopState(false)
                    tabSelectListener?.onTabSelected("tag_tab_totop")
                } else {
                    selectTab("tag_tab_home", true)
                }
            }
        })

        com.jakewharton.rxbinding2.view.RxView.clicks(courseLayout!!).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                selectTab("tag_tab_course", true)
            }
        })

        com.jakewharton.rxbinding2.view.RxView.clicks(integralLayout!!).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                selectTab("tag_tab_integral", true)
            }
        })

        com.jakewharton.rxbinding2.view.RxView.clicks(meLayout!!).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                selectTab("tag_tab_me", true)
            }
        })

        com.jakewharton.rxbinding2.view.RxView.clicks(commodityLayout!!).throttleFirst(1, TimeUnit.SECONDS).subscribe(object : Consumer<Any> {
            override fun accept(o: Any) {
                WapJumpUtils.jumpToBookShop(mContext, SkuFacade.getSkuId2(mContext).toString(), "home_page")
            }

        })
    }

    /**
     * onTabSelected receives one of the four tab tags from selectTab, or "tag_tab_totop" from a
     * repeat tap on the home tab.
     */
    interface OnTabSelectListener {
        fun onTabSelected(tag: String)
    }


    /**
     * All animators start together; translation values are in pixels. The Lottie view fades out
     * and drops from -5 to 15 over 200 ms. The underline slides to 30 over 300 ms, and its 50 ms
     * fade begins after a 200 ms delay, so it disappears at 250 ms while still moving. The static
     * icon fades in over 120 ms and drops from -22 to 0 over 300 ms.
     */
    private fun animateTabOut(icon: ImageView, anim: LottieAnimationView, line: View) {

        val alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        val translationYHolder = PropertyValuesHolder.ofFloat("translationY", -5f, 15f)
        ObjectAnimator.ofPropertyValuesHolder(anim, alphaHolder, translationYHolder).setDuration(200).start()

        ObjectAnimator.ofFloat(
            line, "translationY",
            *floatArrayOf(-5f, 30f)
        ).setDuration(300).start()

        val scaleLineAlpha = ObjectAnimator.ofFloat(
            line, "alpha",
            *floatArrayOf(1f, 0f)
        )
        scaleLineAlpha.startDelay = 200
        scaleLineAlpha.setDuration(50).start()

        val scaleIconAlpha = ObjectAnimator.ofFloat(icon, "alpha", *floatArrayOf(0f, 1f)).setDuration(120)
        scaleIconAlpha.start()

        val scaleIconY = ObjectAnimator.ofFloat(icon, "translationY", *floatArrayOf(-22f, 0f)).setDuration(300)
        scaleIconY.start()
    }

    /**
     * This mirrors animateTabOut. The static icon fades out while rising to -25 over 150 ms. The
     * Lottie view and the underline fade in over 200 ms.
     */
    private fun animateTabIn(icon: ImageView, anim: LottieAnimationView, line: View) {

        val alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        val translationYHolder = PropertyValuesHolder.ofFloat("translationY", 0f, -25f)
        ObjectAnimator.ofPropertyValuesHolder(icon, alphaHolder, translationYHolder).setDuration(150).start()

        val scaleAlpha = ObjectAnimator.ofFloat(anim, "alpha", *floatArrayOf(0f, 1f)).setDuration(200)
        scaleAlpha.start()

        val scaleY = ObjectAnimator.ofFloat(anim, "translationY", *floatArrayOf(7f, -12f, 0f)).setDuration(380)
        scaleY.start()

        val scaleLineAlpha = ObjectAnimator.ofFloat(line, "alpha", *floatArrayOf(0f, 1f)).setDuration(200)
        scaleLineAlpha.start()

        val scaleLineY = ObjectAnimator.ofFloat(line, "translationY", *floatArrayOf(7f, -12f, 0f)).setDuration(380);

        scaleLineY.start()


    }

}
