package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import duia.duiaapp.login.core.constant.LoginConstants;

/**
 * Opens a WeChat mini program by its original id at a path; releaseType 0 release, 2 trial.
 */
public class WeChatMiniProgram {
    public static void launchMiniProgram(Context context, String originalId, String path, int releaseType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, LoginConstants.WXOPENID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = path;
        req.miniprogramType = releaseType;
        api.sendReq(req);
    }
}
