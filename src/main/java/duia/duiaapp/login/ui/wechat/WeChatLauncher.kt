/*
 * Opens a WeChat mini program, passing the current college, user, sku and app version in its
 * launch path.
 */
package duia.duiaapp.login.ui.wechat

import com.evdanix.frame.AppInfoFacade
import com.evdanix.frame.LoginFacade
import com.evdanix.frame.SkuFacade
import com.evdanix.tool_core.helper.ApplicationsHelper
import com.evdanix.tool_core.helper.ToastUtils
import com.evdanix.tool_core.utils.CommonUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import duia.duiaapp.login.core.constant.LoginConstants

class WeChatLauncher {
    companion object{
        fun launchMiniProgram() {
            // Creates the WeChat API object with the app id from LoginConstants and the
            // application context, then sends one launch request.
            val appId = LoginConstants.WXOPENID
            val wxapi: IWXAPI = WXAPIFactory.createWXAPI(ApplicationsHelper.application, appId)
            val req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
            // platform is fixed at 1 and appType carries the version code. The other values are
            // read from the facades on each call.
            req.path = "guidance/guide/index?collegeId=" + SkuFacade.getSkuParentId(ApplicationsHelper.application) + "&userId=" + LoginFacade.getUserId2() + "&skuId=" + SkuFacade.getSkuId2(ApplicationsHelper.application) + "&platform=1&appType=" + AppInfoFacade.getVersionCode() //路径
            // The built path is shown as a toast only when the app name is exactly "debug".
            if (CommonUtils.isValidString(AppInfoFacade.getAppName()) && AppInfoFacade.getAppName() == "debug") {
                ToastUtils.showFormattedToast(req.path)
            }
            // Any environment type other than this one value gets miniprogramType 2.
            if (AppInfoFacade.getEnvType() == 258546) {
                // 正式版
                req.miniprogramType = 0
            } else {
                // 体验版
                req.miniprogramType = 2
            }
            wxapi.sendReq(req)
        }
    }
}
