/*
 * Bridges broadcasts from the live-streaming module to app features. A broadcast whose action is
 * this package name plus ".loginSuccess" forwards the logged-in user's id, name and picture to the
 * live module through APPReflect. Any other action is first mapped to an integer code, and a
 * second switch then acts on that code. The codes cover QQ, WeChat, Sina Weibo and WeChat Moments
 * sharing, consultation chat, the login and register screens, and a wallet toast. Unknown actions
 * map to -1, which no case handles. The intent's "location" extra chooses the consultation scene
 * and the login and register position.
 */
package com.evdanix.qbankapp.appqbank.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.module_frame.living.APPReflect;
import com.evdanix.qbankapp.appqbank.helper.Constant;
import com.evdanix.qbankapp.appqbank.helper.UserHelper;
import com.evdanix.qbankapp.appqbank.helper.WeChatShare;
import com.evdanix.tool_core.helper.ToastUtils;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.living.sdk.core.share.LivingShareContentUtils;

public class LivingReceive extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A null intent or an empty action ends handling before any extras are read.
        if (intent == null) {
            return;
        }
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        // Built from the package name, so it matches only this app's own login broadcast.
        String LOGIN_SUCCESS = context.getPackageName() + ".loginSuccess";
        String showType = intent.getStringExtra("show_Type");
        String screenType = intent.getStringExtra("screen_Type");
        String location = intent.getStringExtra("location");
        if (intent.getAction().equals(LOGIN_SUCCESS)) {//登录成功
            // The stack trace lookup adds a source line number to the log text.
            Log.e("LivingReceive", "(onReceive:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> " + "登陆成功 ");
            // User data is forwarded only while a user is logged in.
            if (LoginUserInfoHelper.getInstance().isLogin()) {
                APPReflect.livingToLoginSuccess(intent, true, LoginUserInfoHelper.getInstance().getUserInfo().getId(),
                        LoginUserInfoHelper.getInstance().getUserInfo().getUsername(), LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl());
            }
        } else {
            // 将直播模块发出的动作映射为处理分支
            int action;
            // First step of a two-step dispatch: the action string becomes a code. For example,
            // "duia.living.outside.SHARE_SINA" gives 2, which the next switch handles as a Weibo
            // share.
            switch (intent.getAction()) {
                case "duia.living.outside.JUMP_LOGIN":
                    action = 5;
                    break;
                case "duia.living.outside.SEEOUT_LIVING":
                    action = 8;
                    break;
                case "duia.living.outside.SEEOUT_RECORD":
                    action = 7;
                    break;
                case "duia.living.outside.JUMP_REGISTER":
                    action = 6;
                    break;
                case "duia.living.outside.SHARE_WECHAT":
                    action = 1;
                    break;
                case "duia.living.outside.SHARE_SINA":
                    action = 2;
                    break;
                case "duia.living.outside.SHARE_FRIENDCIRCLE":
                    action = 3;
                    break;
                case "duia.living.outside.JUMP_CONSULTATION":
                    action = 4;
                    break;
                case "duia.living.outside.BALANCE":
                    action = 9;
                    break;
                case "duia.living.outside.SHARE_QQ":
                    action = 0;
                    break;
                default:
                    action = -1;
                    break;
            }
            // An empty or missing location becomes "other"; only the login and register positions
            // use this fallback.
            String position = !TextUtils.isEmpty(location) ? location : "other";
            switch (action) {
                case 0://分享QQ
                    LivingShareContentUtils.onLivingShare(context, intent, QQ.NAME);
                    break;
                case 1://分享微信
                    // APPReflect supplies userName, path and imgUrl through the callback, and they
                    // are passed to WeChatShare.shareWebPage. The context must be final because
                    // the anonymous class captures it.
                    APPReflect.onLivingShareXCX(intent, Wechat.NAME, new APPReflect.IShareWachat() {
                        @Override
                        public void onShreWachat(String userName, String path, String imgUrl) {
                            WeChatShare.shareWebPage(context, userName, path, imgUrl);
                        }
                    });
                    break;
                case 2://分享新浪
                    Platform sinaWeiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    // When ShareSDK reports no usable Weibo client, a toast is shown and the
                    // method returns before any share content is built.
                    boolean isClientValid = sinaWeiboPlatform.isClientValid();
                    if (!isClientValid) {
                        ToastUtils.showCenterToast("新浪微博未安装,请先安装");
                        return;
                    }
                    LivingShareContentUtils.getShareContent(context, intent, SinaWeibo.NAME);
                    break;
                case 3: //分享朋友圈
                    LivingShareContentUtils.onLivingShare(context, intent, WechatMoments.NAME);
                    break;

                case 4://跳转咨询
                    // The default scene applies when location matches none of the four strings
                    // below. For example, "回放底部" selects "c_xzbhfdbzx_livegconsult", while "直播底部"
                    // keeps the default value.
                    String livingSence = "c_xzbdbzx_livegconsult";
                    ToastUtils.showCenterToast("跳转咨询");
                    if ("回放底部".equals(location)) {
                        livingSence = "c_xzbhfdbzx_livegconsult";
                    } else if ("直播底部".equals(location)) {
                        livingSence = "c_xzbdbzx_livegconsult";
                    } else if ("直播横屏咨询".equals(location)) {
                        livingSence = "c_xzbhpzx_livegconsult";
                    } else if ("回放横屏咨询".equals(location)) {
                        livingSence = "c_xzbhfhpzx_livegconsult";
                    }
                    UserHelper.startXiaonengChat(context, "liveg_index", livingSence, Constant.CONSULT_SOURCE);
                    break;
                case 5://登录
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    Bundle loginScheme = new Bundle();
                    loginIntent.putExtra("scheme", loginScheme);
                    loginScheme.putInt("sku", 0);
                    loginScheme.putString("scene", "liveg_index");
                    // APPReflect converts the position, whose fallback is "other". The raw
                    // location stored below may still be null.
                    loginScheme.putString("position", APPReflect.getLivingToLoginPos(position));
                    loginScheme.putString("from_living","from_living");
                    loginScheme.putString("location",location);
                    // NEW_TASK is needed to start an activity from a receiver context.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The activity is started only when the package manager can resolve it.
                    if (loginIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(loginIntent);
                    }
                    break;
                case 6://注册
                    // Mirrors the login case, with the same scheme bundle but targeting
                    // RegisterActivity.
                    Intent registerIntent = new Intent(context, RegisterActivity.class);
                    Bundle registerScheme = new Bundle();
                    registerIntent.putExtra("scheme", registerScheme);
                    registerScheme.putInt("sku", 0);
                    registerScheme.putString("scene", "liveg_index");
                    registerScheme.putString("position", APPReflect.getLivingToLoginPos(position));
                    registerScheme.putString("from_living","from_living");
                    registerScheme.putString("location",location);
                    registerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (registerIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(registerIntent);
                    }
                    break;
                case 7://退出回放
                    int watchProgress = intent.getIntExtra("watchProgress", -1);
                    int isFinish = intent.getIntExtra("isFinish", -1);
                    break;
                case 8://退出直播
                    int watchProgress2 = intent.getIntExtra("watchProgress", -1);
                    int isFinish2 = intent.getIntExtra("isFinish", -1);
                    break;

                case 9://跳转钱包
                    // Only a short toast is shown; no screen is opened.
                    Toast.makeText(context, "跳转钱包", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

}
