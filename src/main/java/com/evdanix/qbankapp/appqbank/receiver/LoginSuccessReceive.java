/*
 * Reacts to login and logout broadcasts. A logout broadcast resets the stored user, logs out
 * through UserHelper, closes the settings screen and returns at once. Any other broadcast runs the
 * remaining steps in order. First, the app's own ".loginSuccess" action triggers UserHelper.login2
 * while a user is logged in. Then the "sjjFastLogin" flag in the "scheme" bundle starts a
 * mini-program id fetch, and a non-empty "qbankTabType" posts a WebViewJumpEvent. Finally the
 * user's VIP flag, id, name and picture are forwarded to the live module.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.evdanix.frame.LoginFacade;
import com.evdanix.qbankapp.appqbank.helper.UserHelper;
import com.evdanix.qbankapp.appqbank.helper.GhsWxMiniManager;
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.living.sdk.core.helper.common.LivingLoginHelper;
import pay.webview.WebViewJumpEvent;

public class LoginSuccessReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The early return keeps the live-module login forwarding at the end from running after a
        // logout.
        if ("duia.login.outside.logout.success".equals(intent.getAction())) {
            LoginUserInfoHelper.getInstance().resetUserInfo();
            UserHelper.logout(context);
            ActivityUtils.finishActivity(AQbankSettingActivity.class);
            Log.d("LoginSuccessReceive","用户注销成功！");
            return;
        }
        String loginSuccess = context.getPackageName() + ".loginSuccess";
        // Only the app's own login action calls login2. The steps after this block run for every
        // action except logout.
        if (loginSuccess.equals(intent.getAction())) {
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                UserHelper.login2(context);
            }
        }

        // The checks short-circuit from left to right, so getString and equals are never called on
        // a missing bundle or a missing value.
        if (intent.getBundleExtra("scheme") != null
                && intent.getBundleExtra("scheme").getString("sjjFastLogin") != null
                && intent.getBundleExtra("scheme").getString("sjjFastLogin").equals("sjjFastLogin") ){
            GhsWxMiniManager.fetchMiniProgramOriginalId(context, 1);
        }

        // The "" default means a missing tab type posts no event.
        if (!StringUtils.isEmpty((CharSequence) LoginIntentHelper.getInstance().getBundle().getString("qbankTabType",""))){
            EventBusUtils.post(new WebViewJumpEvent());
        }
        // Runs for every non-logout broadcast, with the VIP flag taken from LoginFacade.isVip2.
        LivingLoginHelper.livingToLoginSuccess(intent, LoginFacade.isVip2(), LoginUserInfoHelper.getInstance().getUserId(),
                LoginUserInfoHelper.getInstance().getUserInfo().getUsername(),LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl());

    }
}
