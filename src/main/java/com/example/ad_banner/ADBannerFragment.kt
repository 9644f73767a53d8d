/*
 * Shows a carousel of ads for one position. Its param arrives serialized in the arguments, or in
 * saved state after recreation. initView sizes the carousel and attaches a Drawee image loader.
 * loadAds then fetches the ad list on an io thread and handles it on the main thread, either
 * filling the carousel through renderBanners or collapsing it through hideBanner; both also notify
 * a host that implements BannerVisibilityListener. The banners list mirrors what the carousel
 * shows, so a tapped index maps back to an ADBanner that is reported to the server and offered to
 * the click listeners.
 */
package com.example.ad_banner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.example.ad_banner.item.ADBannerItem
import com.example.ad_banner.widget.banner.Banner
import com.example.welcome_banner.BannerApi
import com.example.welcome_banner.R
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle3.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// region 单 广告
class ADBannerFragment : RxFragment() {
    private lateinit var inflatedView: View
    private lateinit var banner: Banner
    private lateinit var mContext: Context

    /**
     * Placeholder value that stays in use only if neither saved state nor the arguments carry an
     * ADBannerParam under the key.
     */
    private var param : ADBannerParam = ADBannerParam(-1L, 0)
    /**
     * Kept in the same order as the images given to the carousel, so onItemClick can index it with
     * the clicked position.
     */
    private val banners : MutableList<ADBanner> = ArrayList<ADBanner>()
    companion object {

        /**
         * 模块使用者建议使用ADBannerAPI来构造
         * */
        @Deprecated(message = "模块使用者建议使用ADBannerAPI来构造")
        fun createFragment(
            position: Int,
            padding: Int = -1,
            radius: Int = -1,
            w: Int = -1,
            h: Int = -1
        ): ADBannerFragment = createFragment(
            ADBannerParam(
                -1L,
                position = position,
                padding = padding,
                radius = radius,
                width = w,
                height = h
            )
        )
        fun createFragment(adBannerParam: ADBannerParam): ADBannerFragment {
            val fragment = ADBannerFragment()
            val args = Bundle()
            // The same key is read back in onCreateView and rewritten in onSaveInstanceState; all
            // three must match or the param falls back to the default.
            args.putSerializable("PARAM_KEY", adBannerParam)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so that loadAds, reportAdClick and the host finders can use the context without
        // calling requireContext.
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inflatedView = inflater.inflate(R.layout.cet_a_b_fragment_ad_banner, container, false)
        banner = inflatedView.findViewById(R.id.ab_banner)
        // Saved state wins over the arguments, so a param restored after recreation is used
        // instead of the original one; a bundle without the key leaves the default.
        var state = savedInstanceState
        if (state == null)
            state = arguments
        state?.let {
                bundle -> if (bundle.getSerializable("PARAM_KEY") is ADBannerParam) param = bundle.getSerializable("PARAM_KEY") as ADBannerParam
        }
        return inflatedView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // initView must run before loadAds, because the load callbacks show, hide and fill the
        // banner configured here.
        initView()
        loadAds()
    }

    private fun initView() {
        val imageLoader: DraweeBannerLoader
        val bannerParams = banner.layoutParams as ConstraintLayout.LayoutParams
        // With a width of 750 and a height of 300, the constraint ratio becomes "750:300" and the
        // loader gets an aspect ratio of 2.5; otherwise the raw values are used as layout sizes,
        // where -1 means MATCH_PARENT.
        if (param.width > 0 && param.height > 0) {
            bannerParams.dimensionRatio = "${param.width}:${param.height}"
            imageLoader = DraweeBannerLoader(param.width * 1.0F / param.height, param.placeholderResId)
        } else {
            bannerParams.width = param.width
            bannerParams.height = param.height
            imageLoader = DraweeBannerLoader(-1F,param.placeholderResId)
        }
        banner.setIndicatorDrawables(param.indicatorDrawableSelected, param.indicatorDrawableUnselected)

        banner.layoutParams = bannerParams
        banner.setImageLoader(imageLoader).setBannerStyle(1)
        banner.setOnBannerClickListener { onItemClick(it)}
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the param so that onCreateView can restore it after process death or recreation.
        outState.putSerializable("PARAM_KEY",param)
    }

    private fun loadAds() {
        val skuId = SkuFacade.getSkuId2(mContext).toInt()
        // A VIP sku requests type 2 and any other sku requests type 1.
        val type = if(LoginFacade.isSkuVip2(skuId.toLong())) 2 else 1
        BannerApi.getBannerService(mContext)
            .findBannerList(skuId, param.position, type)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == null) {
                    Log.d(TAG, "ADBanner : 网络请求数据为空")
                    hideBanner()
                    return@subscribe
                }
                if (it.resInfo == null || it.resInfo.isEmpty()) {
                    Log.d(TAG, "ADBanner : 网络请求列表为空")
                    hideBanner()
                    return@subscribe
                }
                // With a positive order, only the first ad whose order matches is shown, as a
                // one-item carousel; if none matches, the banner is hidden.
                if (param.order > 0) {
                    for (ad in it.resInfo) if (ad.order == param.order) {
                        renderBanners(listOf(ad))
                        return@subscribe
                    }
                    Log.d(TAG, "ADBanner : 没有找到position = ${param.position} order = ${param.order} 的广告")
                    hideBanner()
                    return@subscribe
                } else {
                    Log.d(TAG,"ADBanner : 请求到广告数据显示广告\n" + it.resInfo.toString())
                    renderBanners(it.resInfo)
                }
            }, {
                // Any network or parse failure collapses the banner instead of leaving it empty.
                hideBanner()
                Log.e(TAG, "ADBanner Net onError : ${it.message}")
            })
    }

    private fun renderBanners(list: List<ADBanner>?) {
        if (list.isNullOrEmpty()) {
            hideBanner()
            return
        }
        var banners = list.toMutableList()
        // A limit of 3 against 5 fetched ads keeps the first 3; with the default Int.MAX_VALUE
        // nothing is cut.
        if (param.limits < banners.size) {
            banners = banners.subList(0, param.limits)
        }
        showBanner()
        // Replaced before setImages so that click indices line up with the new images.
        this.banners.clear()
        this.banners.addAll(banners)


        banner.setImages(banners)
        banner.start()
        banner.refresh()
    }

    private fun showBanner() {
        banner.visibility = View.VISIBLE
        findParentViewControl()?.onBannerShown()
    }

    private fun hideBanner() {
        banner.visibility = View.GONE
        findParentViewControl()?.onBannerHidden()
    }

    private fun reportAdClick(id: Long) {
        BannerApi.getBannerService(mContext)
            .recordBannerClick(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    private fun onItemClick(it: Int) {
        // Guards against a click index past the mirrored list, for example if the carousel reports
        // a position the list no longer holds.
        if (it >= this.banners.size) return
        val item = ADBannerItem(this.banners[it])
        // Click reporting is fire-and-forget: its result and its errors are both ignored.
        reportAdClick(item.banner.id)
        findCrmParamsSetter()?.setCrmParams(item)
        notifyClickListeners(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * The host activity is checked before the parent fragment, so an activity that implements the
     * interface takes precedence.
     */
    private fun findParentViewControl() : BannerVisibilityListener? {
        if (mContext is BannerVisibilityListener) return mContext as BannerVisibilityListener
        if (parentFragment != null && parentFragment is BannerVisibilityListener) return parentFragment as BannerVisibilityListener
        return null
    }

    private fun findCrmParamsSetter() : ICrmParamsSetter?{
        if (mContext is ICrmParamsSetter) return mContext as ICrmParamsSetter
        if (parentFragment != null && parentFragment is ICrmParamsSetter) return parentFragment as ICrmParamsSetter
        return null
    }

    private fun findClickListenerInParent() : IOnADClickListener? {
        if (parentFragment != null && parentFragment is IOnADClickListener) return parentFragment as IOnADClickListener
        return null
    }

    private fun findClickListenerInContext() : IOnADClickListener? {
        if (mContext is IOnADClickListener) return mContext as IOnADClickListener
        return null
    }

    private fun getDefaultClickListener() : IOnADClickListener? = ADBannerAPI.Instance.adClickListener

    // Stops at the first listener that handles the click.
    private fun notifyClickListeners(item : ADBannerItem) {
        // Candidate order is parent fragment, then host context, then the global ADBannerAPI
        // listener; returning true from onAdClick ends the walk.
        val listeners = ArrayList<IOnADClickListener>()
        findClickListenerInParent()?.let { listeners += it }
        findClickListenerInContext()?.let { listeners += it }
        getDefaultClickListener()?.let { listeners += it }

        listeners.iterator().forEach { if (it.onAdClick(item)) return }
    }

    private val TAG = "ADBannerFragment"
}
// endregion
