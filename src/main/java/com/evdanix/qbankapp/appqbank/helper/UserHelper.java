/*
 * Static helpers that tie the signed-in user to the app's SDKs and screens; the class keeps no
 * fields, so all state lives in the singletons and preferences it calls. login2 and logout push
 * sign-in or sign-out to analytics, chat, video, live-class and pay components. initChatUser and
 * syncUserInfoToChat copy the user id, mobile, avatar and a contact value into ChatUserManager.
 * Chat entry points go through startChatWithRouting, which reads the online config key
 * learning_consultant and picks a chat flow. Other helpers open activities or an external app, map
 * the environment type to sku ids, and check accounts and sku ids.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.EcSdkFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.living.APPReflect;
import com.evdanix.onlineconfig.api.OnlineConfigManager;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.tool_core.utils.LogUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.xn.ChatLifecycleCallback;
import com.evdanix.xn.ChatManager;
import com.evdanix.xn.ChatUserManager;
import com.example.duia_customerService.helper.ChatRouterProvider;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import order.pay.PayTokenHelper;
import pay.clientZfb.paypost.creater.PayCreater;

public class UserHelper {

    /**
     * Refreshes online config, then reads consult_skus as a comma-separated id list and trims each
     * entry before parsing; for "1035, 1076" and skuId 1076 the second entry matches. The match
     * result is also stored through SkuFacade.setSkuZx, so every call overwrites that flag. An
     * empty or missing value gives false, and an entry that is not a number makes Long.parseLong
     * throw.
     */
    public static boolean isConsultSku(Context ctx, long skuId) {
        OnlineConfigManager.getInstance().updateConfig(ctx);
        String consultSkus = OnlineConfigManager.getInstance().getConfigValue(ctx, "consult_skus");
        if (!TextUtils.isEmpty(consultSkus)) {
            String[] array = consultSkus.split(",");
            for (String id : array) {
                if (Long.parseLong(id.trim()) == skuId) {
                    SkuFacade.setSkuZx(ApplicationsHelper.getContext(), true);
                    return true;
                }
            }
        }
        SkuFacade.setSkuZx(ApplicationsHelper.getContext(), false);
        return false;
    }

    /**
     * Null or empty input is rejected first. Input containing '@' is checked against one pattern;
     * other input passes if any of three patterns matches, and matches() requires the whole string
     * to match.
     */
    public static boolean isValidAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        if (account.contains("@")) {
            Pattern p = Pattern.compile("");
            return p.matcher(account).matches();
        }
        if (account.matches("") || account.matches("")
                || account.matches("")) {
            return true;
        }
        return false;
    }


    /**
     * Asks the login module whether the sku currently returned by SkuFacade.getSkuId2 is a VIP sku
     * for the user.
     */
    public static boolean isVipUser(Context context) {
        return LoginUserInfoHelper.getInstance().isVipSku(SkuFacade.getSkuId2(context));
    }

    /**
     * Call after a successful login, because the later steps read the user id, phone and token
     * that the login has stored.
     */
    public static void login2(Context context) {
        AppInitManager.getInstance().initUser(context, true);
        OnlineConfigManager.getInstance().updateConfig(context);
        APPReflect.shutLivingActivity();
        VideoTransferHelper.getInstance().login(false);
        MobclickAgent.onProfileSignIn(EcSdkFacade.getUserId() + "");
        String phone = EcSdkFacade.getUserPhone();
        // The chat SDKs receive "-1" rather than an invalid or empty phone.
        if (!CommonUtils.isValidString(phone)) {
            phone = "-1";
        }
        // The chat user key joins the user id and sku id as text, so user 123 on sku 1034 becomes
        // "1231034".
        ChatUserManager.setUserInfo(ApplicationsHelper.getContext(), EcSdkFacade.getUserId() + "" + SkuFacade.getSkuId2(context), phone, PerfectWeixinHelper.getWeixin());
        ChatManager.getInstance().setUserInfo(ApplicationsHelper.getContext(),EcSdkFacade.getUserId()+"",EcSdkFacade.getUserName(),phone,PerfectWeixinHelper.getWeixin());
        PayTokenHelper.setToken(context, PayCreater.getInstance().callBack.getToken());
    }


    /**
     * Signs the user out of analytics and both chat managers, then sets the init status to -1 and
     * clears the live-class login flag before the live, video and AI-class modules are shut down.
     */
    public static void logout(Context context) {
        MobclickAgent.onProfileSignOff();
        ChatUserManager.logout(context);
        ChatManager.getInstance().logout(context);
        AppInitManager.setStatus(ApplicationsHelper.getContext(), -1);
        LVDataTransfer.getInstance().getLvData().isLogin=false;
        APPReflect.shutLivingActivity();
        VideoTransferHelper.getInstance().quitLogin();
        AiClassFrameHelper.appLoginOut();
    }

    /**
     * Builds chat user info from the login module; with no UserInfoEntity, mobile and avatar stay
     * empty.
     */
    private static void syncUserInfoToChat(Context context) {
        UserInfoEntity info = LoginUserInfoHelper.getInstance().getUserInfo();
        String mobile = "";
        String pic = "";
        String userId = LoginUserInfoHelper.getInstance().getUserId() + "";
        if (info != null) {
            mobile = info.getMobile();
            pic = info.getPicUrl() == null ? "" : info.getPicUrl();
            mobile = "-1".equals(mobile) ? "" : mobile;
        }
        // getLoginPhone returns "-1" when logged out or when the stored value is invalid, and that
        // marker is turned into an empty string here.
        String weixin = getLoginPhone();
        weixin = "-1".equals(weixin) ? "" : weixin;

        // A user id of 0 becomes empty, but it is only used when isLogin() is true; logged-out
        // users get ChatUserManager's temporary id plus the sku id instead.
        userId = userId.equals("0") ? "" : userId;
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            ChatUserManager.setUserInfo(context, userId + SkuFacade.getSkuId2(context), mobile, weixin);
        } else {
            String tempID = ChatUserManager.getTempId(context);
            ChatUserManager.setUserInfo(context, tempID + SkuFacade.getSkuId2(context), mobile, weixin);
        }
        if (!TextUtils.isEmpty(pic)) {
            ChatUserManager.setAvatar(context, ImageUrlUtils.getImageUrl(pic));
        }
    }

    /**
     * Sets the chat id from the cached main bean when one exists, then syncs the user info, so the
     * chat sees current data before a chat opens.
     */
    public static void initChatUser(Context context) {
        BigMainBean bean = MainDataCache.getCurrentBean(context);
        if(bean!=null) {
            ChatUserManager.setMeiqiaId(context,bean.getMeiQiaId());
        }
        syncUserInfoToChat(context);
    }

    public static void startUserInfoActivity(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }


    /**
     * Runs initChatUser first so the chat starts with up-to-date user info; the current time in
     * milliseconds is passed as a string.
     */
    private static void startChatWithMeiqia(Context context, String scene, String position) {
        initChatUser(context);
        com.meiqia.meiqiasdk.util.MQConfig.setActivityLifecycleCallback(new ChatLifecycleCallback());
        ChatManager.getInstance().startChat(context, scene, position, "" + System.currentTimeMillis(), (int) SkuFacade.getSkuId2(context));
    }



    /**
     * Maps the environment type to a base sku: 193010 gives 1075, 127474 gives 1092, and 258546 or
     * any other value keeps 1034.
     */
    public static int getBaseSkuId() {
        int env = AppInfoFacade.getEnvType();
        int sku = 1034;
        if (env != 258546) {
            if (AppInfoFacade.getEnvType() == 193010) {
                sku = 1075;
            } else if (AppInfoFacade.getEnvType() == 127474) {
                sku = 1092;
            }
        }
        return sku;
    }

    /**
     * Same mapping as getBaseSkuId with other results: 193010 gives 1076, 127474 gives 1094,
     * anything else 1035.
     */
    public static int getConsultSkuId() {
        int env = AppInfoFacade.getEnvType();
        int sku = 1035;
        if (env != 258546) {
            if (AppInfoFacade.getEnvType() == 193010) {
                sku = 1076;
            } else if (AppInfoFacade.getEnvType() == 127474) {
                sku = 1094;
            }
        }
        return sku;
    }

    public static int getUserId3() {
        return LoginUserInfoHelper.getInstance().getUserId();
    }


    public static boolean isLoggedIn() {
        return LoginUserInfoHelper.getInstance().isLogin();
    }

    public static UserInfoEntity getUserInfo2() {
        return LoginUserInfoHelper.getInstance().getUserInfo();
    }


    /**
     * NEW_TASK lets a non-Activity context start the screen, and SINGLE_TOP reuses an instance
     * already on top; the extras travel inside a Bundle stored under "scheme".
     */
    public static void startLoginActivity(Context context, int isBind, String scene, String position) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        intent.putExtra("scheme", bundle);
        bundle.putInt("", isBind);
        bundle.putString("scene", scene);
        bundle.putString("position", position);
        context.startActivity(intent);
    }

    /**
     * Uses the cached bean's xiaoneng value, or an empty string when no bean is cached, as the
     * routing info.
     */
    public static void startXiaonengChat(Context context, String source, String title,int skuId) {
        BigMainBean bean = MainDataCache.getCurrentBean(context);
        startChatWithRouting(context, source, title, bean != null ? bean.getXiaoneng() : "",skuId);
    }

    /**
     * Forwards to startRegisterActivity with source as scene, title as position and no input
     * bundle.
     */
    public static void startChat(Context context, String source,String title) {
        startRegisterActivity(context, source, title, null);
    }




    /**
     * Returns "-1" at once when logged out; otherwise it reads the stored login value and also
     * returns "-1" if that value is empty or fails isValidAccount.
     */
    public static String getLoginPhone() {
        String loginPhone = "";
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            loginPhone = AppPreferences.getLoginWeixin();
        } else {
            return "-1";
        }
        if (TextUtils.isEmpty(loginPhone) || !UserHelper.isValidAccount(loginPhone)) {
            loginPhone = "-1";
        }
        return loginPhone;
    }

    /**
     * NEW_TASK is set only when the context is not an Activity, since starting an activity from
     * another context needs it.
     */
    public static void startRegisterActivity(Context context, String scene, String position, Bundle inputBundle) {
        Intent intent = new Intent(context, RegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A passed bundle is reused and filled in place, so the caller's bundle gains scene,
        // position and the sku id.
        Bundle bundle = inputBundle == null ? new Bundle() : inputBundle;
        bundle.putString("scene", scene);
        bundle.putString("position", position);
        bundle.putInt("", (int) SkuFacade.getSkuId2(context));
        intent.putExtra("scheme", bundle);
        context.startActivity(intent);
    }

    private static void startChatWithRouting(Context context, String source, String title, String xiaonengInfo,int skuId) {
        LogUtils.log("startChatting==" + xiaonengInfo);
        ChatManager.getInstance().setSkuId(context,(int)SkuFacade.getSkuId2(context));
        // An empty config value counts as "1". Values 3 and 4 take the same path, 6 opens a chat
        // only if ChatRouterProvider supports the given skuId, and any other value opens nothing.
        String consultantValue = OnlineConfigManager.getInstance().getConfigValue(context, "learning_consultant");
        if (TextUtils.isEmpty(consultantValue)) {
            consultantValue = "1";
        }
        if ("1".equals(consultantValue)) {
            // Arguments go in this order: the xiaoneng info as partnerId, the caller's simple
            // class name as uri, source as title and title as meiqiaTitle.
            trackAndStartChat(context, TextUtils.isEmpty(xiaonengInfo) ? "" : xiaonengInfo, context.getClass().getSimpleName(), source, title);
        } else if ("2".equals(consultantValue)) {
            startChatWithMeiqia(context, source, title);
        } else if ("3".equals(consultantValue)) {
            startMeiqiaChat(context, source, title);
        } else if ("4".equals(consultantValue)) {
            startMeiqiaChat(context, source, title);
        } else if ("6".equals(consultantValue)) {
            if(ChatRouterProvider.isSupported(skuId)){
                ChatRouterProvider.startChat(context,skuId,title,source,context.getString(R.string.aqbank_customer_service_title));
            }
        }
    }

    /**
     * Logs an analytics event, sets chat type 0, the partner id as source and empty extra data,
     * then starts the chat with the current time and sku id.
     */
    public static void trackAndStartChat(Context context, String partnerId, String uri, String title, String meiqiaTitle) {
        MobclickAgent.onEvent(context, "");
        ChatManager.getInstance().setChatType(0);
        ChatManager.getInstance().setSource(context, partnerId);
        ChatManager.getInstance().setExtra(context, "");
        ChatManager.getInstance().startChat(context, title, meiqiaTitle, "" + System.currentTimeMillis(), (int) SkuFacade.getSkuId2(context));
    }




    /**
     * 打开美洽消息
     */
    private static void startMeiqiaChat(Context context, String source, String title) {
        // One timestamp is shared by prepareChat and startChat so both calls get the same value.
        String temp = String.valueOf(System.currentTimeMillis());
        ChatManager.getInstance().prepareChat(context, source, title, temp);
        ChatManager.getInstance().startChat(context, source, title, temp, (int) SkuFacade.getSkuId2(context));
    }


    /**
     * Scans every installed package for the target name before deciding whether to launch it.
     */
    public static void openDuiaApp(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<String> pName = new ArrayList<String>();
        List<PackageInfo> pakageinfos = pm.getInstalledPackages(0);
        boolean isInstall = false;
        for (int i = 0; i < pakageinfos.size(); i++) {
            if (pakageinfos.get(i).packageName.equals("com.evdanix.duiaapp")) {
                isInstall = true;
            }
        }
        if (isInstall) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.evdanix.duiaapp");
            // NEW_TASK is needed to start another app's activity from any context, and CLEAR_TOP
            // clears activities above an existing one in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            // When the app is absent, a toast is shown and a market details intent for the same
            // package is opened.
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            Uri uri = Uri.parse("market://details?id=" + "com.evdanix.duiaapp");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }

    }

    /**
     * Returns true for every context and sku id.
     */
    public static boolean isSkuAllowed(Context context, long skuId) {
        return true;
    }
}
