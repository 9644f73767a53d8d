package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.qbankapp.appqbank.api.QbankApiManager;

/**
 * Shares WeChat mini-program cards to a WeChat friend through ShareSDK.
 */
public class WeChatShare {
    /** A card of the mini program (originalId) opening at the route. */
    public static void shareMiniProgram(Context context, String routeId, String originalId) {
        shareWebPage(context, originalId, routeId, null);
    }

    /** A card of the mini program userName at path, with its image. */
    public static void shareWebPage(Context context, String userName, String path, String imgUrl) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(QbankApiManager.getInstance().getName());
        params.setWxUserName(userName);
        params.setWxPath(path);
        params.setImageUrl(imgUrl);
        params.setWxMiniProgramType("release".equals(QbankApiManager.getInstance().getMiniProgramType()) ? 0 : 2);
        params.setShareType(Platform.SHARE_WXMINIPROGRAM);
        ShareSDK.getPlatform(Wechat.NAME).share(params);
    }
}
