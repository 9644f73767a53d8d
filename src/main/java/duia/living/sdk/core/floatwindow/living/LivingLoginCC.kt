/*
 * Builds the login parameters for a CC live room from the shared LVDataTransfer data and starts
 * the DWLive login. startLoginCC reads the room, group and user name fields, picks a viewer token,
 * and attaches a JSON custom UA from the customUa getter before handing everything to DWLive. It
 * also writes the chosen display name back into lvData.username, so later readers and later logins
 * see the same name.
 */
package duia.living.sdk.core.floatwindow.living

import android.text.TextUtils

import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.evdanix.frame.SkuFacade
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.utils.CommonUtils
import com.google.gson.Gson

import duia.living.sdk.chat.tools.ChatResourceManager
import duia.living.sdk.core.floatwindow.BaseLoginCC
import duia.living.sdk.core.helper.common.LivingUtils
import duia.living.sdk.core.helper.common.StringUtils
import duia.living.sdk.core.helper.init.LivingCreater
import duia.living.sdk.core.helper.jump.LVDataTransfer
import duia.living.sdk.core.widget.stk.STKCoreHelper
import duia.living.sdk.living.play.bean.CCLoginMsgBean

/**
 * 功能描述：用来创建cc登录时的ua
 */
object LivingLoginCC: BaseLoginCC() {

    /**
     * Recomputed on every read: fills a CCLoginMsgBean from the current member level, device id,
     * app type and lvData actions, then serializes it with Gson.
     */
    private val customUa: String
        get() {
            val level = SkuFacade.getMemberLevel(ApplicationsHelper.application)
            val mMessageBean = CCLoginMsgBean()
            mMessageBean.userVip = if (LVDataTransfer.getInstance().lvData != null && LVDataTransfer.getInstance().lvData.containAction(
                512)) 1 else 0
            // Action 1 takes precedence over action 2; with neither, or with no lvData, liveFlag
            // is the empty string.
            mMessageBean.liveFlag = if (LVDataTransfer.getInstance().lvData != null && LVDataTransfer.getInstance().lvData.containAction(
                1)) "public" else if (LVDataTransfer.getInstance().lvData != null && LVDataTransfer.getInstance().lvData.containAction(
                2)) "live" else ""
            mMessageBean.platform = 1
            mMessageBean.level = level
            mMessageBean.imeiCode = CommonUtils.getUniqueId(ApplicationsHelper.application)
            mMessageBean.appType = LivingCreater.getInstance().appType
            return Gson().toJson(mMessageBean)
        }

    /**
     * 设置登录 cc 直播账号与身份验证信息
     */
    fun startLoginCC(dwLiveLoginListener: DWLiveLoginListener) {
        STKCoreHelper.getInstance().setStartPlayTime()
        val customUa = customUa
        val playPass = if (TextUtils.isEmpty(LVDataTransfer.getInstance().lvData.play_pass)) "" else LVDataTransfer.getInstance().lvData.play_pass
        val info = LoginInfo()
        if (StringUtils.subStrNull(LVDataTransfer.getInstance().lvData.username) == "") {
            info.viewerName = ChatResourceManager.DEFAULTNICKNAME

            // Writing the default back keeps lvData.username the same as the name sent to CC.
            LVDataTransfer.getInstance().lvData.username = ChatResourceManager.DEFAULTNICKNAME
        } else {
            if (LVDataTransfer.getInstance().lvData.containAction(512)) {
                // The contains check stops the suffix being added twice: a username of Tom becomes
                // Tom plus VIP on the first login, and a second login finds VIP already present
                // and sends it unchanged.
                if (!LVDataTransfer.getInstance().lvData.username.contains(ChatResourceManager.VIP)) {
                    info.viewerName = LVDataTransfer.getInstance().lvData.username + ChatResourceManager.VIP

                    LVDataTransfer.getInstance().lvData.username = LVDataTransfer.getInstance().lvData.username + ChatResourceManager.VIP

                } else {
                    info.viewerName = LVDataTransfer.getInstance().lvData.username
                }
            } else {
                info.viewerName = LVDataTransfer.getInstance().lvData.username
            }
        }
        // Only login type 2 tries viewerToken; an empty viewerToken, or any other type, falls back
        // to playPass, which is empty when play_pass is empty or null.
        if ("2" == LivingUtils.getCCLoginType(ApplicationsHelper.application)) {
            val viewerToken = viewerToken
            if (!TextUtils.isEmpty(viewerToken)) info.viewerToken = viewerToken else info.viewerToken = playPass
        } else {
            info.viewerToken = playPass
        }
        info.viewerCustomUa = customUa
        info.groupId = LVDataTransfer.getInstance().lvData.groupId
        info.roomId = LVDataTransfer.getInstance().lvData.liveId
        info.userId = "920022FE264A70C1"
        // The caller's listener and the filled LoginInfo are registered before startLogin is
        // called.
        DWLive.getInstance().setDWLiveLoginParams(dwLiveLoginListener, info)
        DWLive.getInstance().startLogin()
    }

}
