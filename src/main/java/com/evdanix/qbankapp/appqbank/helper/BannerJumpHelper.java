/*
 * Routes a tapped banner, a push message or a welcome-page event to the screen it targets. The
 * action is chosen from an integer type code, and the target is read from the item's content
 * fields. The three entry points, handleBanner, handleJpushMessage and handleWelcomeBanner, each
 * map their own type numbers onto a shared set of openers, so one action can have a different code
 * per source: the consult page is banner type 8, message type 9 and welcome type 12. Most openers
 * start their screen with FLAG_ACTIVITY_NEW_TASK, which lets them start from a non-Activity
 * context. Most build the page URL with NewWapLoginUrlUtil.getWapUrl from a WapLoginFree parameter
 * object. The class has no fields, so calls share no state and need no order.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.opencourse.recent.RecentNoticeActivity;
import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;
import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity;
import com.evdanix.tool_core.base.ShareView;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.IntentFactory;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.example.welcome_banner.WelcomeBanner;
import com.example.welcome_banner.WelcomeBannerEvent;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

public class BannerJumpHelper {

    /**
     * 返回是否正常处理过了banner的事件
     */
    public static boolean handleBanner(Context context, @NonNull BannerEntity banner, String statPosition, String statScene, boolean isMainJump, ShareView shareView, Object bindData) {
        // type starts at -1 so that, if getType() throws, the switch matches no case and the
        // method falls through to return false.
        int type = -1;
        try {
            type = banner.getType();
        } catch (Exception e) {
            Log.e("LG", "banner的类型配置异常！");
        }
        switch (type) {
            case 1://h5
                // The consult flag is true when the user is logged out or is not a VIP of the
                // current sku. For example, a logged-in VIP of that sku gets false.
                boolean isShowZX = !LoginFacade.isLogin2() || !LoginFacade.isSkuVip2(SkuFacade.getSkuId2(ApplicationsHelper.getContext()));
                // The page is loaded by banner id from the API base URL, not from the banner's
                // content field as in type 6. For example, id 42 gives the base URL plus
                // appBanner/view/?id=42&from=backmp.
                String url = ServerUrls.getKetangApiBaseUrl() + "appBanner/view/?id=" + banner.getId() + "&from=backmp";
                String title = banner.getTitle();
                String sharePicUrl = ImageUrlUtils.getShareImageUrl(banner.getImage());
                Intent intent1 = new Intent(context, H5WebViewActivity.class);
                intent1.putExtra("url", url);
                intent1.putExtra("title", title);
                // Only main-page jumps may show the consult entry; when isMainJump is false the
                // extra is false whatever the login state.
                intent1.putExtra("isShowZX", isMainJump ? isShowZX : isMainJump);
                intent1.putExtra("sharePicUrl", sharePicUrl);
                intent1.putExtra("isShare", true);
                intent1.putExtra("ShareType", 6);
                intent1.putExtra("goMain", false);
                // CLEAR_TOP with NEW_TASK brings an already running web screen in the task to the
                // front by finishing the activities above it, instead of stacking a second copy.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                return true;
            case 2:
                String comId = banner.getTypeContent();
                // Empty content or "0" means no commodity, so nothing opens, yet the banner still
                // counts as handled.
                if (!TextUtils.isEmpty(comId) && !comId.equals("0")) {
                    openComPayPage(context, comId + "", false, statScene);
                }
                return true;
            case 3:
                // A banner sku of 0 falls back to the current sku from SkuFacade. For example, sku
                // 0 with current sku 5 opens the pay page for "5", while sku 8 opens "8".
                openPayPageGoMain(context, banner.getSku() == 0 ? SkuFacade.getSkuId2(context) + "" : banner.getSku() + "", false, statScene);
                return true;

            case 4://小能
                // The result comes from openXiaonengChat, which returns true once it has asked the
                // chat helper to start.
                return openXiaonengChat(context, statPosition, banner.getTypeContent(), banner.getSku());
            case 5://本地特定操作
                String cmd = banner.getTypeContent();
                // Only a valid command string is dispatched; a command that handleNoticeType does
                // not know yields false.
                if (CommonUtils.isValidString(cmd)) {
                    return handleNoticeType(context, statPosition, statScene, cmd, bindData);
                }
                return false;

            case 6://h5
                Intent intent6 = new Intent(context, H5WebViewActivity.class);
                // Unlike type 1, the URL is taken as-is from the content field, and no title or
                // consult flag is passed.
                String url6 = banner.getTypeContent();
                String sharePicUrl6 = ImageUrlUtils.getShareImageUrl(banner.getImage());
                intent6.putExtra("url", url6);
                intent6.putExtra("sharePicUrl", sharePicUrl6);
                intent6.putExtra("isShare", true);
                intent6.putExtra("ShareType", 6);
                intent6.putExtra("goMain", false);
                intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent6);
                return true;

            case 7://小程序
                // The content holds the route handed to WeChatShare.shareMiniProgram together with
                // the banner's original id.
                return handleRouteJump(context, statPosition, statScene, banner.getTypeContent(), banner.getOriginalId());

            case 8:
                openConsultPage(context);
                return true;
            case 9:
                String bookId = banner.getTypeContent();
                if (CommonUtils.isValidString(bookId)) {
                    WapJumpUtils.jumpToBookDetail(context, bookId,"other");
                    return false;
                }
                // Type 9 without a valid id, and type 10, leave the switch and report false.
                break;
            case 10:
                break;
            case 13:
                // Non-numeric content is not a valid id, so the banner reports not handled.
                try {
                    long ID = Long.valueOf(banner.getTypeContent());
                    return handleLongTypeContent(ID, shareView);
                } catch (NumberFormatException e) {
                    return false;
                }
            case 14:
                // Opens a web page only when contentParam is non-empty; the banner id and the type
                // number 14 go into the URL query.
                return openTypedWebPage(context, banner.getId() + "", banner.getContentParam(), 14);
            case 15:
                // contentParam is used as the integral feature key; any key other than the one
                // openIntegralStrategy accepts reports false.
                return openIntegralStrategy(banner.getId() + "", banner.getContentParam(), 15);
            case 20://小能云广告
                // Non-numeric content makes parseInt throw. Any Throwable is swallowed, so this
                // type reports handled even when no chat opens.
                try {
                    UserHelper.startXiaonengChat(context, "other", "c_xn_ad", Integer.parseInt(banner.getTypeContent()));
                } catch (Throwable e) {
                }
                return true;
        }
        return false;
    }

    /**
     * Returns true in every branch; the choice of branch only decides which chat id is used.
     */
    public static boolean openXiaonengChat(Context context, String statPosition, String cmd, int skuId) {

        // The pair is read as strs[1] for the first tracking argument and strs[0] for the second;
        // a null result gives empty strings for both.
        String[] strs = CommonUtils.resolveStatPair(statPosition, null);

        // A non-empty cmd is used directly as the chat id. Otherwise the id comes from the cached
        // main bean for skuId, or is empty when no bean is cached for it.
        if (CommonUtils.isValidString(cmd)) {
            UserHelper.trackAndStartChat(context, cmd,
                    context.getClass().getSimpleName(), strs != null ? strs[1] : "", strs != null ? strs[0] : "");
        } else {
            BigMainBean bigMainBean = MainDataCache.getBeanBySkuId(context, skuId);
            UserHelper.trackAndStartChat(context, bigMainBean != null ? bigMainBean.getXiaoneng() : "",
                    context.getClass().getSimpleName(), strs != null ? strs[1] : "", strs != null ? strs[0] : "");
        }
        return true;
    }

    /**
     * 打开支付页
     */
    public static void openPayPage(Context context, String skuId, String scene) {
        // The sku travels inside a WapLoginFree that getWapUrl turns into a pay URL of url type
        // "1"; the same "1" is also passed as the urlType extra.
        WapLoginFree wapLogin = new WapLoginFree();
        wapLogin.setSku(skuId + "");
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", NewWapLoginUrlUtil.getWapUrl("1", wapLogin));
        intent.putExtra("scene", scene);
        intent.putExtra("urlType", "1");
        context.startActivity(intent);
    }

    /**
     * 打开支付页
     */
    public static void openPayPageGoMain(Context context, String skuId, boolean goMain, String scene) {
        // Same pay page as openPayPage, plus a goMain extra chosen by the caller; every caller in
        // this class passes false.
        WapLoginFree wapLogin = new WapLoginFree();
        wapLogin.setSku(skuId + "");
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", NewWapLoginUrlUtil.getWapUrl("1", wapLogin));
        intent.putExtra("scene", scene);
        intent.putExtra("urlType", "1");
        intent.putExtra("goMain", goMain);
        context.startActivity(intent);
    }

    /**
     * The WapLoginFree is left empty, so the URL for type "54" is built with no sku or commodity
     * set, and no scene extra is added.
     */
    public static void openWapPage54(Context context) {
        WapLoginFree wapLogin = new WapLoginFree();
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", NewWapLoginUrlUtil.getWapUrl("54", wapLogin));
        intent.putExtra("urlType", "54");
        context.startActivity(intent);
    }

    /**
     * Commodity pages use url type "2" with a commodity id in place of a sku; unlike
     * openComPayPage, no goMain extra is added.
     */
    public static void openComPage(Context context, String comId, String scene) {
        WapLoginFree wapLogin = new WapLoginFree();
        wapLogin.setComId(comId);
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", NewWapLoginUrlUtil.getWapUrl("2", wapLogin));
        intent.putExtra("scene", scene);
        intent.putExtra("urlType", "2");
        context.startActivity(intent);
    }

    private static boolean openIntegralStrategy(String id, String featureKey, int contentId) {
        // Only one exact feature key opens a page. Any other key, or an empty one, returns false
        // so that the caller reports the item as not handled.
        if (CommonUtils.isValidString(featureKey) && featureKey.equals("duia_integralStrategy")) {
            // Example: id "42" with contentId 15 gives the banner list URL followed by
            // ?id=42&type=15&os=2.
            String url = ServerUrls.getMlistBannerUrl() + "?id=" + id + "&type=" + contentId + "&os=2";
            // The web activity is started by the integral helper rather than here, with NEW_TASK
            // passed as its launch flag.
            IntegralAExportHelper.getInstance().jumpToIntegralWebActivity(url, featureKey, Intent.FLAG_ACTIVITY_NEW_TASK);
            return true;
        }
        return false;
    }

    private static boolean openTypedWebPage(Context context, String id, String wxPath, int contentId) {
        // wxPath must be a valid string; an empty path opens nothing and returns false.
        if (CommonUtils.isValidString(wxPath)) {
            // Built the same way as the integral URL. For example, id "7" with contentId 14 ends
            // in ?id=7&type=14&os=2.
            String url = ServerUrls.getMlistBannerUrl() + "?id=" + id + "&type=" + contentId + "&os=2";
            openH5WithWxPath(context, url, wxPath);
            return true;
        }
        return false;
    }

    /**
     * The mini-program path travels as the wx_path extra beside the page URL, with url type "72".
     */
    private static void openH5WithWxPath(Context context, String url, String wxPath) {
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("urlType", "72");
        intent.putExtra("wx_path", wxPath);
        context.startActivity(intent);
    }

    private static boolean handleRouteJump(Context context, String statPosition, String statScene, String routeId, String fromTag) {
        // Returns true regardless of what the share call does.
        WeChatShare.shareMiniProgram(context, routeId, fromTag);
        return true;
    }

    /**
     * Matches cmd against three fixed commands. Each match returns true; any other string returns
     * false.
     */
    private static boolean handleNoticeType(Context mContext, String statPosition, String statScene, @NonNull String cmd, Object bindData) {
        if (cmd.equals("duia_gkk")) {
            // Starts the activity without NEW_TASK, unlike the other openers, so the context given
            // here must be able to start activities on its own.
            mContext.startActivity(new Intent(mContext, RecentNoticeActivity.class));
            return true;
        } else if (cmd.equals("SSXFeedBack")) {
            // Feedback is submitted only when a network is available. Offline, a toast is shown
            // instead, and the command still counts as handled.
            if (NetworkUtils.isNetworkAvailable()) {
                FeedbackHelper.getInstance().submitFeedback(mContext, false);
            } else {
                Toast.makeText(mContext, "网络连接异常，请检查网络连接", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (cmd.equals("duia_cash")) {
            boolean isLogin = LoginFacade.isLogin2();
            if (isLogin) {
                IntegralAExportHelper.getInstance().jumpToRedEnvelopeActivity(false);
                return true;
            } else {
                // A logged-out user is sent through IntentFactory page 61591 with a bundle that
                // names this command as taskdata, along with the stat scene and position.
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "scheme");
                bundle.putString("taskdata", "duia_cash");
                bundle.putString("scene", statScene);
                bundle.putString("position", statPosition);
                IntentFactory.jumpToPage(61591, bundle);
                return true;
            }
        }
        return false;
    }

    public static boolean handleJpushMessage(Context mContext, JpushMessageEntity message, Object bindData) {
        // Message type codes differ from banner codes. For example, message 3 is the commodity
        // page (banner 2), message 4 the pay page (banner 3) and message 8 a local command (banner
        // 5).
        switch (message.getType()) {
            case 1:
                //详情
                boolean isShowZX = !LoginFacade.isLogin2() || !LoginFacade.isSkuVip2(SkuFacade.getSkuId2(ApplicationsHelper.getContext()));
                String url = ServerUrls.getKetangApiBaseUrl() + "appJpushMessage/view/?id=" + message.getId() + "&from=app";
                String title = message.getTitle();
                String sharePicUrl = ImageUrlUtils.getShareImageUrl(message.getImage());
                Intent intent1 = new Intent(mContext, H5WebViewActivity.class);
                intent1.putExtra("sharePicUrl", sharePicUrl);
                intent1.putExtra("url", url);
                intent1.putExtra("title", title);
                intent1.putExtra("isShowZX", isShowZX);
                intent1.putExtra("isShare", true);
                // Shares with ShareType 1, where banners use 6, and sets no goMain extra.
                intent1.putExtra("ShareType", 1);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent1);
                return true;
            case 2:
                //h5
                String url2 = message.getTypeContent();
                String sharePicUrl2 = ImageUrlUtils.getShareImageUrl(message.getImage());
                Intent intent2 = new Intent(mContext, H5WebViewActivity.class);
                intent2.putExtra("url", url2);
                intent2.putExtra("sharePicUrl", sharePicUrl2);
                intent2.putExtra("isShare", true);
                intent2.putExtra("ShareType", 1);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent2);
                return true;
            case 3:
                String comId = message.getTypeContent();
                if (!TextUtils.isEmpty(comId) && !comId.equals("0")) {
                    // Uses openComPage, which adds no goMain extra, with a fixed scene of "other".
                    openComPage(mContext, comId + "", "other");
                }
                return true;
            case 4:
                openPayPageGoMain(mContext, message.getSku() == 0 ? SkuFacade.getSkuId2(mContext) + "" : message.getSku() + "", false, "other");
                return true;
            case 5:
                // Push messages have no stat position of their own, so a fixed label is passed for
                // tracking.
                return openXiaonengChat(mContext, "重要通知", message.getTypeContent(), message.getSku());
            case 6:
                String bookId = message.getTypeContent();
                if (CommonUtils.isValidString(bookId)) {
                    WapJumpUtils.jumpToBookDetail(mContext, bookId,"other");
                    return false;
                }
                break;
            case 7:
                return handleRouteJump(mContext, "r_other", "other", message.getTypeContent(), message.getOriginalId());
            case 8:
                String cmd = message.getTypeContent();
                if (CommonUtils.isValidString(cmd)) {
                    return handleNoticeType(mContext, "r_other", "other", cmd, bindData);
                }
                // Types 6 and 8 with invalid content, and any unlisted type, reach the final
                // return false.
                break;
            case 9:
                openConsultPage(mContext);
                return true;
            case 10:
            {
                // Non-numeric content is not a valid id, so the message reports not handled.
                try {
                    long ID = Long.valueOf(message.getTypeContent());
                    return handleLongTypeContent(ID, null);
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            case 12:
                // Message types 12 and 13 read the web path and the feature key from
                // getTypeContent2() instead of getTypeContent().
                return openTypedWebPage(mContext, message.getId() + "", message.getTypeContent2(), 12);
            case 13:
                return openIntegralStrategy(message.getId() + "", message.getTypeContent2(), 13);
            case 16://小能云广告
                try {
                    UserHelper.startXiaonengChat(mContext, "other", "c_xn_ad", Integer.parseInt(message.getTypeContent()));
                } catch (Throwable e) {
                }
                return true;
        }
        return false;
    }

    private static boolean handleLongTypeContent(@NonNull long ID, ShareView shareView) {
        return false;
    }

    /**
     * Returns nothing; unlike the other entry points, the caller does not learn whether the event
     * was handled.
     */
    public static void handleWelcomeBanner(Context context, WelcomeBannerEvent event, ShareView shareView) {
        WelcomeBanner banner = event.getBanner();
        int type = event.getType();
        switch (type) {
            case 5:
                //打开h5
                String url = event.getUrl();
                // A URL containing the marker is read as a commodity reference split on "/". It
                // needs exactly three parts, and the middle one is the commodity id; for example,
                // marker/123/x opens commodity 123. Any other part count opens nothing.
                if (url.contains("DUIA")) {
                    String[] split = url.split("/");
                    if (split != null && split.length == 3) {
                        openComPage(context, split[1], "start_page");
                    }
                } else {
                    String picUrl = event.getPicUrl();
                    Intent intent = new Intent(context, H5WebViewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", url);
                    intent.putExtra("isShare", true);
                    intent.putExtra("sharePicUrl", picUrl);
                    intent.putExtra("ShareType", 6);
                    intent.putExtra("goMain", "false");
                    context.startActivity(intent);
                }
                break;
            case 6:
                //搭小能
                String xnId = event.getXnId();
                String statPos = "欢迎页广告";
                // The pair is read as strs[1] and strs[0] for the tracking arguments, as in
                // openXiaonengChat, with empty strings when it is null.
                String[] strs = CommonUtils.resolveStatPair(statPos, null);
                UserHelper.trackAndStartChat(context, xnId, context.getClass().getSimpleName(), strs != null ? strs[1] : "", strs != null ? strs[0] : "");
                break;
            case 7:
                int commodityId = event.getCommodityId();
                String params = event.getParams();
                // With no params the method returns at once and nothing opens.
                if (TextUtils.isEmpty(params)) return;
                JSONObject jsonObject;
                int comSkuId = 0;
                try {
                    jsonObject = new JSONObject(params);
                    // params must be JSON holding comSkuId as a string of digits. A missing key
                    // gives an empty string, so parseInt throws; any parse failure leaves comSkuId
                    // at 0.
                    String skuId = jsonObject.optString("comSkuId");
                    comSkuId = Integer.parseInt(skuId);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // Both ids must be positive, but the page is opened by commodityId alone. For
                // example, params {"comSkuId":"7"} with commodityId 300 opens commodity 300, and
                // with comSkuId 0 nothing opens.
                if (commodityId > 0 && comSkuId > 0) {
                    openComPayPage(context, commodityId + "", false, "start_page");
                }
                break;
            case 8:
                int comSkuId1 = event.getComSkuId();
                // A zero sku id opens nothing, unlike banner type 3, which falls back to the
                // current sku.
                if (comSkuId1 != 0) {
                    openPayPageGoMain(context, String.valueOf(comSkuId1), false, "start_page");
                }


                break;
            case 9:
                String bookId = event.getCommodityId() + "";
                if (CommonUtils.isValidString(bookId)) {
                    WapJumpUtils.jumpToBookDetail(context, bookId,"other");
                }
                break;
            case 10: //搭小程序
                handleRouteJump(context, "r_other", "r_other", event.getParams(), banner.getOriginalId());
                break;
            case 14:
                if (banner != null && banner.getToValue() != null) {
                    // The banner's toValue is used as a notice command, and the handled result is
                    // ignored.
                    handleNoticeType(context, "r_other", "r_other", banner.getToValue(), null);
                }
                break;
            case 13:
                if (banner != null && banner.getToValue() != null) {
                    // A non-numeric toValue throws NumberFormatException, which is caught, so
                    // nothing happens.
                    try {
                        handleLongTypeContent(Long.valueOf(banner.getToValue()), shareView);
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case 12:
                openConsultPage(context);
                break;
            case 11:
                if (banner != null) {
                    openXiaonengChat(context, "欢迎页广告", banner.getToValue(), banner.getSkuId());
                }
                break;
            case 17:
                 openTypedWebPage(context, banner.getId() + "", banner.getToValue(), 17);
                break;
            case 18://攻略
                openIntegralStrategy(banner.getId() + "", banner.getToValue(), 18);
                 break;
            case 21://小能云广告
            {
                try {
                    // A non-numeric value makes parseInt throw. The Throwable is swallowed so that
                    // the welcome page carries on.
                    String xnId2 = banner.getToValue();
                    int xnAdId = Integer.parseInt(xnId2);
                    String statPos2 = "欢迎页广告";
                    CommonUtils.resolveStatPair(statPos2, null);
                    UserHelper.startXiaonengChat(context, "other", "c_xn_ad", xnAdId);
                } catch (Throwable ex) {//防止类型转换报错等  静默略过
                }
            }
        }
    }

    /**
     * Same url type "2" commodity page as openComPage, plus a goMain flag chosen by the caller.
     */
    public static void openComPayPage(Context context, String comId, boolean goMain, String scene) {
        WapLoginFree wapLogin = new WapLoginFree();
        wapLogin.setComId(comId);
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", NewWapLoginUrlUtil.getWapUrl("2", wapLogin));
        intent.putExtra("scene", scene);
        intent.putExtra("urlType", "2");
        intent.putExtra("goMain", goMain);
        context.startActivity(intent);
    }

    public static void openConsultPage(Context context) {
        WapLoginFree param = new WapLoginFree();
        // An empty app name gives the channel "debug", so the URL always carries a channel value.
        param.setChannel(TextUtils.isEmpty(AppInfoFacade.getAppName()) ? "debug" : AppInfoFacade.getAppName());
        param.setScene("other");
        param.setPosition("c_hhrzx_otherconsult");
        // The serial number is the current time in milliseconds, so it changes from one call to
        // the next unless two calls fall in the same millisecond.
        param.setSerialNumber(System.currentTimeMillis() + "");
        param.setIdfaOrImei(AppInfoHelper.getDeviceId());

        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Url type "53" is used both to build the URL and as the urlType extra, and the position
        // is fixed to the consult value set above.
        intent.putExtra("url", NewWapLoginUrlUtil.getWapUrl("53", param));
        intent.putExtra("urlType", "53");
        context.startActivity(intent);
    }

    /*打开商品包详情页*/
    public static void openComPageNoMain(Context context, String comId) {
        // Like openComPayPage with goMain fixed to false and no scene extra.
        WapLoginFree wapLogin = new WapLoginFree();
        wapLogin.setComId(comId);
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", NewWapLoginUrlUtil.getWapUrl("2", wapLogin));
        intent.putExtra("urlType", "2");
        intent.putExtra("goMain", false);
        context.startActivity(intent);
    }
}
