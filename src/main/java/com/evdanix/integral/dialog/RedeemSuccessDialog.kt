/*
 * Shows a centered dialog after points are redeemed, and offers the user a way to share and earn
 * more. Callers first set shareChangeId, commId and optionally callback through one of the show
 * overloads. onActivityCreated then binds the views and starts two async loads: the share reward
 * amount, which fills tv_context, and the commodity name, which fills commName. Confirming fetches
 * share content from the server and opens a four-platform share panel. Each share starts a
 * background thread that reports task completion after a delay.
 */
package com.evdanix.integral.dialog

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import cn.sharesdk.framework.Platform
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.evdanix.frame.LoginFacade
import com.evdanix.integral.R
import com.evdanix.integral.api.RestClassApi
import com.evdanix.integral.repository.IntegralModelImpl
import com.evdanix.integral.dialog.model.IntegralDialogModel
import com.evdanix.integral.entity.CommodityInfoEntity
import com.evdanix.library.share.selfshare.ShareLauncher
import com.evdanix.library.share.selfshare.ShareListener
import com.evdanix.library.share.selfshare.ShareContent
import com.evdanix.library.share.selfshare.SharePlatformItem
import com.evdanix.library.share.selfshare.SharePlatformIds
import com.evdanix.module_frame.integral.IntegralDialogCallback
import com.evdanix.tool_core.api.ReuseCoreApi
import com.evdanix.tool_core.base.ClickListener
import com.evdanix.opencourse.entity.ShareContentEntity
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.CommonUtils

/**
 * 兑换积分成功弹窗
 */
class RedeemSuccessDialog : BaseDialogHelper() {

    /**
     * 通用 提示
     */
    var tv_title: TextView? = null
    var tv_context: TextView? = null
    var tv_cancel: TextView? = null
    var tv_sure: TextView? = null
    private var manager: FragmentManager? = null
    /**
     * Stays -1 unless the second or third show overload sets it; passed to
     * ReuseCoreApi.completeTasks after each share.
     */
    var shareChangeId: Int = -1
    /**
     * 商品 id
     */
    var commId: Int = -1
    /**商品 name*/
    var commName: String = ""

    /**
     * Set only by the four-argument show; notified once the reward amount has loaded.
     */
    var callback:IntegralDialogCallback ?=null

    /**确定*/
    var sureClick: ClickListener = object : ClickListener {
        // Starts the share-content request and then dismisses at once; share() launches its panel
        // with the application context, so it does not depend on this dialog staying open.
        override fun onClick(v: View?) {
            shareContent()
            dismiss()
        }
    }

    /**取消*/
    var cancelClick: ClickListener = object : ClickListener {
        override fun onClick(v: View?) {
            dismiss()
        }
    }

    //初始化积分默认失败文字
    private fun setText001() {
        try {
            // Used when the reward request fails or throws; any exception here is swallowed,
            // leaving the text as it was.
            val spannableString = SpannableString(getString(R.string.intg_dialog_redeemsuccess_fauil_content))
            if (tv_context != null && tv_context != null) {
                tv_context!!.text = spannableString
            }
        } catch (e: Exception) {
        }

    }

    //初始化积分默认成功文字
    private fun setText002(shareChangeId: Int) {
        // The parameter shadows the shareChangeId field; onActivityCreated passes the loaded
        // reward amount, not the field.
        val spannableString = SpannableString(getString(R.string.intg_dialog_redeemsuccess_content, shareChangeId))
        //  2、设置颜色
        val blackSpan = ForegroundColorSpan(resources.getColor(R.color.intg_dialog_txt))
        // The unformatted string still holds the format placeholder, so its first '%' is where the
        // number begins after formatting. For example, a template with '%' at index 2 and an
        // amount of 20 colors characters 2 to 4.
        val index =getString( R.string.intg_dialog_redeemsuccess_content).indexOf("%")
        spannableString.setSpan(blackSpan, index, index + shareChangeId.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (tv_context != null && tv_context != null) {
            tv_context!!.text = spannableString
        }

    }


    /*↓↓↓ 分享 ↓↓↓ */
    /**微信好友*/
    val WEIXIN = "微信好友"
    /**微信朋友圈*/
    val WEIXINQUAN = "朋友圈"
    /**微博*/
    val WEIBO = "微博"
    /**QQ*/
    val QQS = "QQ"


    private fun share(t: ShareContentEntity) {
        val shareTitle = t.txTitle
        val shareContent = t.txContent
        // A userOriLink of 0 means the server's txLink is shared; any other value shares an empty
        // link.
        val shareLink = if (t.userOriLink == 0) t.txLink else ""
        // Weibo gets its own link when weiboLink is valid, otherwise it falls back to shareLink.
        val weiboUrl = if (CommonUtils.isValidString(t.weiboLink)) t.weiboLink else shareLink

        val pfLs = ArrayList<SharePlatformItem>()
        pfLs.add(SharePlatformItem(WEIXIN, SharePlatformIds.WECHAT, Wechat.NAME, null))
        pfLs.add(SharePlatformItem(WEIXINQUAN, SharePlatformIds.WECHAT_MOMENTS, WechatMoments.NAME, null))
        pfLs.add(SharePlatformItem(WEIBO, SharePlatformIds.SINA_WEIBO, SinaWeibo.NAME, null))
        pfLs.add(SharePlatformItem(QQS, SharePlatformIds.QQ, QQ.NAME, null))

        val context = ApplicationsHelper.context()
        val shareBuilder = ShareContent()
        shareBuilder.setTitle(shareTitle)
        // The token DHSPM is replaced case-sensitively with the commodity name; if loadCommodity
        // has not finished yet, commName is still empty.
        shareBuilder.setDescription(shareContent.replace("DHSPM", commName, false))
        shareBuilder.setImageUrl(t.txUrl)
        shareBuilder.setUrl(shareLink)
        shareBuilder.setPlatforms(pfLs)
        shareBuilder.setIconRes(R.drawable.v3_0_ic_share_launcher)
        shareBuilder.setShareListener(object : ShareListener {
                    override fun onShare(platform: Platform, shareParams: Platform.ShareParams) {
                        // Runs off the main thread so the 3-second wait does not block the share
                        // call. Completion is reported with the user id, 3 and shareChangeId. It
                        // is still reported if the sleep is interrupted.
                        object : Thread() {
                            override fun run() {
                                super.run()
                                try {
                                    Thread.sleep((3 * 1000).toLong())
                                    ReuseCoreApi.completeTasks(LoginFacade.getUserId2(), 3, shareChangeId)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                    ReuseCoreApi.completeTasks(LoginFacade.getUserId2(), 3, shareChangeId)
                                }

                            }
                        }.start()

                        // Moments shows the plain content as both title and text.
                        if (platform.name.equals(WechatMoments.NAME, true)) {
                            shareParams.setTitle(shareContent)
                            shareParams.setText(shareContent)
                        } else if (platform.name.equals(SinaWeibo.NAME, true)) {
                            // Weibo gets no separate URL; instead weiboUrl is appended to the
                            // weibo text after the token replacement.
                            shareParams.setUrl("")
                            val weiboContent: String = t.weiboContent
                            shareParams.setText(weiboContent.replace("DHSPM", commName, false) + weiboUrl)
                        }
                    }
                })
        ShareLauncher.show(context, shareBuilder)

    }

    private fun shareContent() {
        // Requests share content with arguments 1 and 19 and observes it through the RxSchedulers
        // composition. A null success body makes the !! in onSuccess throw instead of sharing.
        ServiceGenerator.getService(RestClassApi::class.java)
                .getShareContent(1, 19)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<ShareContentEntity>() {
                    override fun onSuccess(shareContentEntity: ShareContentEntity?) {
                        share(shareContentEntity!!)
                    }

                    override fun onError(e: Throwable) {
                        // Errors and exceptions are left to BaseObserver's default handling; no
                        // share panel opens.
                        super.onError(e)
                    }

                    override fun onException(model: BaseModel<*>?) {
                        super.onException(model)
                    }
                })
    }


    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View {
        // Inflated without attaching, so the dialog framework adds the view itself.
        return inflater!!.inflate(R.layout.intg_dialog_redeemps, container, false)
    }


    //获取应用的名字
    fun getAppName(packageName: String?): String? {
        // Returns null when the package is not installed, because NameNotFoundException is caught
        // and only logged.
        var appName: String? = null
        try {
            val context = ApplicationsHelper.context()
            val packageManager = context.packageManager
            appName = packageManager.getPackageInfo(packageName, 0)
                    ?.applicationInfo
                    ?.loadLabel(packageManager)
                    ?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return appName
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back and outside touches are disabled here, which overrides the true values set in
        // getInstance.
        setCanceledBack(false)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.CENTER)
        // Without an inflated view there is nothing to bind, so neither request is started.
        if (view == null) return
        tv_title = view?.findViewById<TextView>(R.id.intg_redeemps_title)
        tv_context = view?.findViewById<TextView>(R.id.intg_redeemps_content)
        tv_cancel = view?.findViewById<TextView>(R.id.intg_redeemps_cancel)
        tv_sure = view?.findViewById<TextView>(R.id.intg_redeemps_sure)

        if (tv_title != null) {
            tv_title!!.text = getString(R.string.intg_dialog_redeemsuccess_title)
        }

        if (tv_cancel != null) {
            tv_cancel!!.text = getString(R.string.intg_dialog_redeemsuccess_cancel)
        }

        if (tv_sure != null) {
            tv_sure!!.text = getString(R.string.intg_dialog_redeemsuccess_sure)
        }

        /**
         * 获取积分
         */
        IntegralDialogModel().getShareTaskIntegral(object : MVPModelCallbacks<Int?> {
            override fun onSuccess(at: Int?) {
                // A null amount throws here, so the success text and callback are both skipped.
                val amount = at!!
                // isAdded guards against the response arriving after the dialog has been detached,
                // when getString and resources would fail. The callback below still runs in that
                // case.
                if (isAdded) setText002(amount)

                if(callback!=null)
                    callback?.onSuccessUpdateData()
            }

            override fun onError(e: Throwable?) {
                // Both failure paths show the default failure text instead of an amount.
                setText001()
            }

            override fun onException(model: BaseModel<*>?) {
                setText001()
            }

        })

        //获取分享的商品
        IntegralModelImpl().loadCommodity(commId, object : MVPModelCallbacks<CommodityInfoEntity> {
            override fun onSuccess(at: CommodityInfoEntity?) {
                // A null entity leaves commName empty; a null name throws.
                if (at != null)
                commName = at.name!!
            }

            // Failures are ignored, so shares use an empty commodity name.
            override fun onError(e: Throwable?) {
            }

            override fun onException(model: BaseModel<*>?) {
            }
        })

        // Clicks are bound after both requests start, so confirming can happen before either has
        // returned.
        BindingClickHelper.bindClick(tv_sure, sureClick)
        BindingClickHelper.bindClick(tv_cancel, cancelClick)

    }

    fun show(manager: FragmentManager) {
        // This overload leaves shareChangeId and commId at -1 unless set earlier, and commId -1 is
        // still sent to loadCommodity.
        this.manager = manager
        this.show(manager, null)
    }

    fun show(manager: FragmentManager,shareChangeId:Int,commId: Int) {
        this.manager = manager
        this.shareChangeId = shareChangeId
        this.commId=commId

        this.show(manager, null)
    }

    /**
     * The only overload that sets callback; the others leave it null, so no update is signalled.
     */
    fun show(manager: FragmentManager,shareChangeId:Int,commId: Int,callback:IntegralDialogCallback) {
        this.manager = manager
        this.shareChangeId = shareChangeId
        this.commId=commId
        this.callback=callback
        this.show(manager, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * The cancel flags set here are overwritten in onActivityCreated, so only the centered
         * gravity has a lasting effect.
         */
        fun getInstance(): RedeemSuccessDialog? {
            val dialog = RedeemSuccessDialog()
            dialog.setCanceledBack(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setGravity(Gravity.CENTER)
            return dialog
        }
    }

}
