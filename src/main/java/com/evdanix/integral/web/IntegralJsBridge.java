/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface and turns page requests
 * into native actions. These actions are exchanging an item, opening exchange details or results,
 * inviting friends through a WeChat mini-program share, opening the task list, and forwarding to
 * mini-programs or the main app. The constructor stores the host activity, a message callback, a
 * bundle for the result page and a mini-program path. The methods read these fields and never
 * reassign them. Several actions start another screen and then finish the host activity, which
 * closes the web page.
 */
package com.evdanix.integral.web;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.integral.contract.MessageCallback;
import com.evdanix.integral.dialog.ChangeSkuDialog;
import com.evdanix.integral.helper.IntegralFreeLoginHelper;
import com.evdanix.integral.ui.view.ExchangeResultActivity;
import com.evdanix.integral.ui.view.IntegralTasksCenterActivity;
import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.tool_core.entity.SingleSkuInfoEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.IntentFactory;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import pay.clientZfb.PayClientType;
import pay.freelogin.WapJumpUtils;

public class IntegralJsBridge {
    /**
     * Host activity used to start pages, show dialogs and open the market; nativeForward and
     * jumpToExchangeResult finish it after jumping.
     */
    FragmentActivity context;
    /**
     * Receives the raw model string from jumpToExchangeSkuSelect; it may be null, and that method
     * checks for this.
     */
    MessageCallback integralWebView;
    /**
     * Passed unchanged into the exchange result activity as its jumpBundle extra.
     */
    Bundle jumpBundle;
    /**
     * Compared against two fixed paths in nativeForward; any other value, including null, goes to
     * jumpWXProgram.
     */
    String wx_path;
    public IntegralJsBridge(FragmentActivity context, MessageCallback integralWebView, Bundle jumpBundle,String wx_path) {
        this.context = context;
        this.integralWebView = integralWebView;
        this.jumpBundle = jumpBundle;
        this.wx_path = wx_path;
    }

    /**
     * Shows a dialog that pairs the current sku name with the name the integral callback gives for
     * skuId, so the user can switch sku before exchanging; the fragment tag is empty.
     */
    private void showChangeSkuDialog(int skuId){
        ChangeSkuDialog.Companion.getInstance()
                .setSkuInfo(SkuFacade.getSkuName(context),
                        IntgHelper.getInstance().getIntgCallBack().getSkuName(skuId),skuId)
                .show(context.getSupportFragmentManager(),"");
    }

    /**
     * 兑换商品
     * @param msg
     */
    @JavascriptInterface
    public void exchangeCertificate(String msg) {
        // Any parse error or runtime failure in this block is caught and ignored, so a malformed
        // message has no visible effect.
        try {
            JSONObject jsonObject=new JSONObject(msg);
            // optInt yields 0 for a missing key, so a message with no type is handled as type 0.
            int skuId=jsonObject.optInt("skuId");
            int type=jsonObject.optInt("type");
            if (type == 0){
                // When the version code is 1, the decision waits for a network lookup of the sku's
                // info; for any other version code, a local ableSkuById check decides at once.
                if (AppInfoFacade.getVersionCode() == 1){
                    SkuInfoHelper.getSingleSkuInfo(IntgHelper.getInstance().getIntgCallBack().getMenuId(skuId),
                            skuId,new MVPModelCallbacks<SingleSkuInfoEntity>() {
                                @Override
                                public void onSuccess(SingleSkuInfoEntity bean) {
                                    if (bean == null){
                                        return;
                                    }
                                    // The exchange goes ahead only when the function string
                                    // contains "bb". For example, skuId 5 with current sku 5 opens
                                    // the goods list, while current sku 3 shows the change dialog
                                    // instead.
                                    if (bean.getFunction().contains("bb")){
                                        if (skuId == SkuFacade.getSkuId2(context)){
                                            WapJumpUtils.jumpToGoodsList(context, skuId, PayClientType.my.getType());
                                        }else{
                                            showChangeSkuDialog(skuId);
                                        }
                                    }else{
                                        ToastUtils.showCenterToast(bean.getName()+"学科未开通商品功能，敬请期待");
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }

                                @Override
                                public void onException(BaseModel value) {

                                }
                            },context.getSupportFragmentManager());
                }else{
                    if (IntgHelper.getInstance().getIntgCallBack().ableSkuById(skuId)){
                        WapJumpUtils.jumpToGoodsList(context, skuId, PayClientType.my.getType());
                    }else{
                        ToastUtils.showCenterToast("功能未开启，请前往示例学堂使用");
                    }
                 }
            }else if (type == 1){
                // Type 1 opens the app market for the package named here; types other than 0 and 1
                // do nothing.
                CommonUtils.openMarket(context, "com.evdanix.duiaapp");
            }
        }catch (Exception e){

        }
    }

    @JavascriptInterface
    public void ssoConvertDetails(String CSS,int IsCSS,int IsJS,int IsCss){
        Log.e("ssoConvertDetails","getType" +IsJS + ">>getTypeValue:" + IsCss);
        // IsCSS and the user id are turned into strings by concatenation, while IsJS and IsCss are
        // passed as ints.
        IntegralFreeLoginHelper.jumpToIntegralExchangeDetails(context,CSS,"",""+ LoginFacade.getUserId2(),""+IsCSS,IsJS,IsCss,"");
    }

    /**
     * 邀请好友助力
     */
    @JavascriptInterface
    public void inviteFriend(int platformType) {
        // Inviting needs the WeChat client; without it, a toast is shown and nothing is shared.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.showCenterToast("安装微信客户端方可邀请，抱歉");
            return;
        }
        Platform platform = null;
        platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("在吗? 邀请你加入示例学堂，免费领取积分！点击领取");
        shareParams.setText("在吗? 邀请你加入示例学堂，免费领取积分！点击领取");
        shareParams.setUrl("http://images.example/app/icon/jf_share.png");
        shareParams.setImageUrl("http://images.example/app/icon/jf_share.png");
        // The path carries the inviter's user id, the current sku id, platform=1 and the version
        // code, e.g. invitationId=42&skuId=7&platform=1&appType=1.
        shareParams.setWxPath("integral/integral/integral?invitationId="+ LoginFacade.getUserId2() + "&skuId=" + SkuFacade.getSkuId2(ApplicationsHelper.getContext()) +"&platform=1&appType="+ AppInfoFacade.getVersionCode());
        shareParams.setWxUserName("YOUR_WX_MINI_PROGRAM_USERNAME");    // 微信小程序的username，用于定位
        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);   // 微信小程序的shareType是Platform.SHARE_WXMINIPROGRAM，固定写法
        // When the app name is debug, the same path is also shown in a long toast so it can be
        // checked.
        if (CommonUtils.isValidString(AppInfoFacade.getAppName()) && AppInfoFacade.getAppName().equals("debug")){
            ToastUtils.showLongToast("integral/integral/integral?invitationId="+ LoginFacade.getUserId2() + "&skuId=" + SkuFacade.getSkuId2(ApplicationsHelper.getContext()) +"&platform=1&appType="+ AppInfoFacade.getVersionCode());
        }
        // The environment type picks the mini-program type: 0 for the single value checked here, 1
        // for every other value.
        if (AppInfoFacade.getEnvType() == 258546){
            shareParams.setWxMiniProgramType(0);
        }else{
            shareParams.setWxMiniProgramType(1);
        }
        platform.share(shareParams);
    }

    @JavascriptInterface
    public void jumpToExchangeResult(int[] values){
        // values must hold at least two entries: values[0] becomes commodityId and values[1]
        // becomes changeId.
        Intent intentDialog = new Intent(context, ExchangeResultActivity.class);
        intentDialog.putExtra("commodityId",values[0]);
        intentDialog.putExtra("changeId",values[1]);
        intentDialog.putExtra("jumpBundle",jumpBundle);
        context.startActivity(intentDialog);
        // Finishing the host means pressing back from the result page does not return to this web
        // page.
        context.finish();
    }

    /**
     * 跳转任务列表
     */
    @JavascriptInterface
    public void jumpToTaskList(){
        //跳转到任务列表
        if (LoginFacade.isLogin2()){
            // Logged-in users go straight to the task center; the others are sent through
            // IntentFactory with type and task extras.
            context.startActivity(new Intent(context, IntegralTasksCenterActivity.class));
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            IntentFactory.jumpToPage(61591,bundle);
        }
    }

    @JavascriptInterface
    public void jumpToExchangeSkuSelect(String model){
        if (integralWebView != null){
            // Hands the model string to the callback untouched; nothing happens when no callback
            // was supplied.
            integralWebView.showMessage(model);
        }
    }

    /**
     * 跳转需要原生支持的页面
     */
    @JavascriptInterface
    public void nativeForward(String data){
        // The two code groups are checked independently, and a code in neither group does nothing;
        // data must not be null because equals is called on it.
        if(data.equals("14")||data.equals("12")||data.equals("17")){
            //跳转小程序
            if ("pages/index/index".equals(wx_path)) {
                //跳转自习室小程序
                IntgHelper.getInstance().getIntgCallBack().jumpDuiaStudyRoomProgram(context);
            } else if ("pk/index/index?goHomg=1".equals(wx_path)) {
                //跳转题库PK小程序
                IntgHelper.getInstance().getIntgCallBack().jumpIntegralTkPkProgram(context);
            } else {
                // Any path other than the two fixed ones is handed to the general mini-program
                // jump.
                IntgHelper.getInstance().getIntgCallBack().jumpWXProgram(context, wx_path);
            }
        }
        if(data.equals("15")||data.equals("13")||data.equals("18")){
            //跳转课堂主程序
            if (LoginFacade.isLogin2()) {
                // Logged-in users open the integral center and this page closes; the others go to
                // the same page id as jumpToTaskList, with scene and position extras added.
                IntgHelper.getInstance().getIntgCallBack().jumpIntegralCenterNewActivity(false);
                context.finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "home_page");
                bundle.putString("position", "r_syzcwz_homeregister");
                IntentFactory.jumpToPage(61591,bundle);
            }

        }
    }
}
