/*
 * Implements the module's export interface by passing each call on to the integral helpers,
 * dialogs and activities, so callers never touch those classes directly. Activities are started
 * from ApplicationsHelper's context with intents built here. Two views are cached: the integral
 * center fragment per instance, and the activity float view in a static field shared by every
 * instance. That float view is built again whenever a different context asks for it. The VIP
 * lookup converts the internal SKU entity to the exported type by a Gson round trip before calling
 * back.
 */
package com.evdanix.integral.helper.export;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.dialog.IntegralPointDialog;
import com.evdanix.integral.dialog.IntegralRegisterBeforeDialog;
import com.evdanix.integral.dialog.IntegralRegisterSucDialog;
import com.evdanix.integral.dialog.RedeemDialog;
import com.evdanix.integral.dialog.RedeemSuccessDialog;
import com.evdanix.integral.dialog.model.IntegralDialogModel;
import com.evdanix.integral.entity.IntegraVipSkuEntity;
import com.evdanix.integral.helper.CouponInfoHelper;
import com.evdanix.integral.helper.IntegralFreeLoginHelper;
import com.evdanix.integral.helper.IntegralOnlineHelper;
import com.evdanix.integral.helper.IntegralTaskHelper;
import com.evdanix.integral.helper.SignCardHelper;
import com.evdanix.integral.helper.UserBalanceHelper;
import com.evdanix.integral.helper.UserSignStateHelper;
import com.evdanix.integral.ui.view.IntegralCenterActivity;
import com.evdanix.integral.ui.view.IntegralWebActivity;
import com.evdanix.integral.ui.view.UserBalanceActivity;
import com.evdanix.integral.ui.view.fragment.IntegralCenterFragment;
import com.evdanix.integral.view.IntegralActivityFloatView;
import com.evdanix.module_frame.integral.IntegralAExportInterFace;
import com.evdanix.module_frame.integral.IntegralCheckTaskListener;
import com.evdanix.module_frame.integral.IntegralCouponInfoListener;
import com.evdanix.module_frame.integral.IntegralDialogCallback;
import com.evdanix.module_frame.integral.IntegralExportCallback;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.module_frame.integral.IntegralUserBalanceListener;
import com.evdanix.module_frame.integral.IntegralVipSkuEntity;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.TopActivityManager;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.google.gson.Gson;

public class IntegralModel implements IntegralAExportInterFace {

    /**
     * Created lazily by getIntegralCenterFragment and then reused. The reset and refresh methods
     * act on it only once it exists, and do nothing before that.
     */
    IntegralCenterFragment integralCenterFragment;

    /**
     * Static, so every IntegralModel shares one float view. The context it was built with decides
     * whether getIntegralActivityFloatWindow reuses it.
     */
    static IntegralActivityFloatView integralActivityFloatView;

    @Override
    public void resetIntegralFragmentTabBar() {
        // Does nothing until getIntegralCenterFragment has created the fragment.
        if (integralCenterFragment != null) integralCenterFragment.resetTabBar();
    }

    @Override
    public void getUserBalanceInfo(IntegralUserBalanceListener userBalanceListener) {
        UserBalanceHelper.userWallet(userBalanceListener);
    }

    /**
     * 用户签到
     */
    @Override
    public void reflex_integralSign(LayoutInflater layoutInflater, FragmentManager childFragmentManager, IntegralSignStateListener integralSignStateListener) {

        UserSignStateHelper.userSign(layoutInflater, childFragmentManager, integralSignStateListener);

    }

    /**
     * 跳转到新积分中心
     */
    @Override
    public void jumpIntegralCenterNewActivity(boolean is_punch_clock) {
        // The extra key "m_punch_clock" is how the flag reaches IntegralCenterActivity. The
        // receiving side must read the same key.
        Intent showActivityIntent = new Intent(ApplicationsHelper.getContext(), IntegralCenterActivity.class);
        showActivityIntent.putExtra("m_punch_clock", is_punch_clock);
        // FLAG_ACTIVITY_NEW_TASK is required because the start goes through ApplicationsHelper's
        // context rather than an Activity. Android rejects a start from a non-Activity context
        // that lacks this flag.
        showActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationsHelper.getContext().startActivity(showActivityIntent);
    }

    /**
     * 签到信息获取
     *
     * @param integralSignStateListener
     */
    @Override
    public void signInfo(IntegralSignStateListener integralSignStateListener, LayoutInflater layoutInflater) {
        // Hands the inflater to SignCardHelper before the state is posted. Every sign entry point
        // in this class calls initSignView first.
        SignCardHelper.INSTANCE.initSignView(layoutInflater);
        UserSignStateHelper.postSignState(integralSignStateListener);
    }

    /**
     * 创建自己需要的 定时任务
     *
     * @param taskType
     */
    @Override
    public void createTimerTask(int taskType) {
        IntegralTaskHelper.INSTANCE.createTimerIntegralTask(taskType);
    }

    /**
     * 移除定时任务
     */
    @Override
    public void removeTimerTask() {
        IntegralTaskHelper.INSTANCE.removeTimerIntegralTask();
    }

    /**
     * 获取积分浮窗布局
     */
    @Override
    public LinearLayout getIntegralActivityFloatWindow(Context context, RecyclerView mRVCommodityList) {
        Log.e("integral_log","调用了获取积分浮窗布局");
        // The view is built again for another screen; the same screen gets the same instance back.
        if (integralActivityFloatView == null || integralActivityFloatView.getContext() != context) {
            // Compares contexts by reference. Asking again from the same screen returns the cached
            // view, along with whatever data it already shows.
            integralActivityFloatView = new IntegralActivityFloatView(context, mRVCommodityList);
            Log.e("integral_log","调用了获取积分浮窗布局,new"+integralActivityFloatView);
        }
        Log.e("integral_log","调用了获取积分浮窗布局,new--"+integralActivityFloatView);
        return integralActivityFloatView;
    }


    /**
     * 重置积分活动浮窗
     */
    @Override
    public void resetIntegralActFloatWindow() {
        // Resets only the shared static instance. If no screen has asked for the float view yet,
        // nothing happens.
        if (integralActivityFloatView != null) integralActivityFloatView.resetData();
    }

    /**
     * 兑换Dialog展示
     *
     * @param childFragmentManager
     */
    @Override
    public void redeemDialogShow(FragmentManager childFragmentManager) {
        RedeemDialog.Companion.getInstance().show(childFragmentManager);
    }

    /**
     * 兑换成功Dialog显示
     *
     * @param childFragmentManager
     */
    @Override
    public void redeemSuccessDialogShow(FragmentManager childFragmentManager) {
        RedeemSuccessDialog.Companion.getInstance().show(childFragmentManager);
    }

    /**
     * 积分Dialog显示
     *
     * @param integralX
     * @param childFragmentManager
     */
    @Override
    public void integralPointDialogShow(FragmentManager childFragmentManager, int integralX) {
        // The integralX value is passed straight through to the dialog's show call.
        IntegralPointDialog.Companion.getInstance().show(childFragmentManager, integralX);
    }

    /**
     * 签到分享图弹框显示
     *
     * @param layoutInflater
     * @param childFragmentManager
     */
    @Override
    public void showDaySignShareDialog(FragmentManager childFragmentManager, LayoutInflater layoutInflater) {
        // Same order as signInfo: the inflater is set before the dialog is shown.
        SignCardHelper.INSTANCE.initSignView(layoutInflater);
        SignCardHelper.INSTANCE.showDaySignDialog(childFragmentManager);
    }

    /**
     * 签到成功弹框显示
     *
     * @param layoutInflater
     * @param childFragmentManager
     */
    @Override
    public void showDaySignDialog(FragmentManager childFragmentManager, LayoutInflater layoutInflater) {
        SignCardHelper.INSTANCE.initSignView(layoutInflater);
        SignCardHelper.INSTANCE.showSignSuccessDialog(childFragmentManager);
    }

    /**
     * Returns the same fragment on every call. The is_punch_clock value is used only the first
     * time, so a later value is ignored; reFreshIntegralCenterFragment passes it on instead.
     */
    @Override
    public Fragment getIntegralCenterFragment(boolean is_punch_clock) {
        if (integralCenterFragment == null) {
            integralCenterFragment = new IntegralCenterFragment(is_punch_clock);
        }
        return integralCenterFragment;
    }

    @Override
    public void reFreshIntegralCenterFragment(boolean is_punch_clock) {
        // This is the path that passes a new is_punch_clock value to an existing fragment. It does
        // nothing before the first getIntegralCenterFragment call.
        if (integralCenterFragment != null) integralCenterFragment.refreshData(is_punch_clock);
    }

    /**
     * 跳转积分兑换详情
     */
    @Override
    public void jumpToIntegralExchangeDetails(Context context, String goodsId, String goodsName, String attachment, String goodsPrice, int goodsposition, int goods_left, String goodsType) {
        IntegralFreeLoginHelper.jumpToIntegralExchangeDetails(context, goodsId, goodsName, attachment, goodsPrice, goodsposition, goods_left, goodsType);

    }

    /**
     * 跳转PK赛章程
     *
     * @param context
     * @param programId
     */
    @Override
    public void jumpDuiaPKProgram(Context context, String programId) {
        IntegralFreeLoginHelper.jumpDuiaPKProgram(context, programId);
    }

    /**
     * 跳转我的兑换列表
     *
     */
    @Override
    public void jumpToMyExchangeList() {
        IntegralFreeLoginHelper.jumpToMyExchangeList();
    }

    /**
     * 跳转积分兑换CJ
     * @param gooodsId
     */
    @Override
    public void jumpToIntegralExchangeCJ(Context childFragmentManager, String gooodsId) {
        // The fragment manager comes from the activity TopActivityManager reports on top, not from
        // a Context argument. The result therefore depends on which screen is in front at call
        // time.
        IntegralFreeLoginHelper.jumpToIntegralExchangeCJ(TopActivityManager.getInstance().getTopActivity().getSupportFragmentManager(), gooodsId);
    }

    /**
     * 跳转积分红包
     */
    @Override
    public void jumpToRedEnvelopeActivity(boolean isFromSign) {
        // Uses the top activity's fragment manager in the same way as jumpToIntegralExchangeCJ.
        IntegralFreeLoginHelper.jumpToIntegralHB(TopActivityManager.getInstance().getTopActivity().getSupportFragmentManager(), isFromSign);
    }

    /**
     * 跳转邀请好友。
     * @param mContext
     */
    @Override
    public void jumpToInviteFriend(Context mContext) {
        IntegralFreeLoginHelper.jumpToInviteFriend(mContext);
    }

    /**
     * 跳转自定义webView
     * @param url ->完整的url
     * @param title ->wx_path
     * @param flag ->常见的intent.flag
     */
    @Override
    public void jumpToIntegralWebActivity(String url, String title, int flag) {
        // The title argument is stored under the "wx_path" key, not "title". The integral center
        // button is always switched off for pages opened this way.
        Intent intentCenter = new Intent(ApplicationsHelper.getContext(), IntegralWebActivity.class);
        intentCenter.putExtra("url", url);
        intentCenter.putExtra("wx_path", title);
        intentCenter.putExtra("showIntgCenterBtn", false);
        // setFlags replaces all flags with the caller's value rather than adding to them. Because
        // the start uses ApplicationsHelper's context, the value should include
        // FLAG_ACTIVITY_NEW_TASK whenever that context is not an Activity.
        intentCenter.setFlags(flag);
        ApplicationsHelper.getContext().startActivity(intentCenter);
    }

    /**
     * 获取跳转配置
     */
    @Override
    public void getJumpConfig() {

        // Passes null as the argument, so there is no result callback at this level.
        IntegralOnlineHelper.getInstance().getJumpConfig(null);
    }

    /**
     * 获取券详情页数据
     * @param couponInfoListener
     * @param mPackageId
     */
    @Override
    public void getCouponInfo(IntegralCouponInfoListener couponInfoListener, long mPackageId) {
        CouponInfoHelper.getCouponInfo(couponInfoListener, mPackageId);
    }
    /**
     * 跳转积分用户的钱包页面
     */
    @Override
    public void jumpToUserBalanceActivity() {
        // Same context and FLAG_ACTIVITY_NEW_TASK pattern as jumpIntegralCenterNewActivity, with
        // no extras.
        ApplicationsHelper.getContext().startActivity(new Intent(ApplicationsHelper.getContext(), UserBalanceActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    /**
     * 判断是否完成了某项任务
     *
     * @param type
     */
    @Override

    public void checkCompleteTask(int type) {
        // The single-argument form is the two-argument form with a null listener.
        checkCompleteTask(type, null);

    }
    /**
     * 判断是否完成了某项任务
     *
     * @param type
     * @param checkTaskListener
     */
    @Override
    public void checkCompleteTask(int type, IntegralCheckTaskListener checkTaskListener) {
        IntegralTaskHelper.INSTANCE.checkCompleteTask(type, checkTaskListener);

    }
    /**
     * 注册成功弹框
     */
    @Override
    public Object getIntegralRegisterSucDialog() {
        // A new dialog is built on each call. It is returned as Object, so callers must cast it to
        // use it.
        return new IntegralRegisterSucDialog();
    }

    /**
     * 注册前弹框
     *
     * @return
     */
    @Override
    public Object getIntegralRegisterBeforeDialog() {
        return new IntegralRegisterBeforeDialog();
    }

    /**
     * 兑换弹框
     *
     * @param fragmentManager
     * @param callbacks
     */
    @Override
    public void redeemDialogShow(
            FragmentManager fragmentManager,
            IntegralDialogCallback callbacks
    ) {
        RedeemDialog.Companion.getInstance().show(fragmentManager,callbacks);
    }
    /**
     * 根据skuId获取VIP信息
     *
     * @param skuId    商品skuID
     * @param callbacks 回调
     */
    @Override
    public void getVipBySkuAndTime(int skuId, IntegralExportCallback callbacks) {
        // The internal result is turned into the exported IntegralVipSkuEntity by serialising it
        // to JSON and parsing it back. Fields carry over only where the JSON names of the two
        // types match.
        IntegralDialogModel.Companion.getVipBySkuAndTime(skuId, new MVPModelCallbacks<IntegraVipSkuEntity>() {
            @Override
            public void onSuccess(IntegraVipSkuEntity vipSkuEntity) {
                if (vipSkuEntity != null) {
                    vipBySkuOnSuccess(new Gson().toJson(vipSkuEntity), callbacks);
                } else {
                    // A null entity is sent on as an empty string. vipBySkuOnSuccess turns that
                    // into onSuccess(null).
                    vipBySkuOnSuccess("", callbacks);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callbacks != null) {
                    callbacks.onError(e);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (callbacks != null) {
                    // Only the state value of the BaseModel reaches the caller, not the model
                    // itself.
                    callbacks.onException(baseModel.getState());
                }
            }
        });
    }

    /**
     * Static helper for the success path. A non-empty string is parsed into the exported type; an
     * empty one becomes onSuccess(null). When callbacks is null, nothing is reported.
     */
    private static void vipBySkuOnSuccess(String data, IntegralExportCallback callbacks) {
        if (callbacks != null) {
            if (!TextUtils.isEmpty(data)) {
                callbacks.onSuccess(new Gson().fromJson(data, IntegralVipSkuEntity.class));
            } else {
                callbacks.onSuccess(null);
            }
        }
    }

}
