/*
 * Declares what the points-module object loaded by IntegralAExportHelper must provide: page jumps,
 * dialogs, timed tasks, sign-in, balance and coupon queries, and task checks. Most results come
 * back through listener and callback interfaces, not return values. The exceptions are the
 * fragment, float-window and dialog getters. The helper forwards only part of these methods.
 */
package com.evdanix.module_frame.integral;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * What the points module (com.evdanix.integral.helper.export.IntegralModel) offers the rest of
 * the app.
 */
public interface IntegralAExportInterFace {
    void resetIntegralFragmentTabBar();

    /**
     * Answers through getUserBalance with the balance as a String, or through
     * balanceErroOrException with a StateInfo and a message.
     */
    void getUserBalanceInfo(IntegralUserBalanceListener userBalanceListener);

    void reflex_integralSign(LayoutInflater layoutInflater, FragmentManager childFragmentManager, IntegralSignStateListener integralSignStateListener);

    void jumpIntegralCenterNewActivity(boolean is_punch_clock);

    /**
     * Reports through the listener's signState or signErroOrException rather than returning a
     * value.
     */
    void signInfo(IntegralSignStateListener integralSignStateListener, LayoutInflater layoutInflater);

    void createTimerTask(int taskType);

    void removeTimerTask();

    LinearLayout getIntegralActivityFloatWindow(Context context, RecyclerView mRVCommodityList);

    void resetIntegralActFloatWindow();

    void redeemDialogShow(FragmentManager childFragmentManager);

    void redeemSuccessDialogShow(FragmentManager childFragmentManager);

    void integralPointDialogShow(FragmentManager childFragmentManager, int integralX);

    void showDaySignShareDialog(FragmentManager childFragmentManager, LayoutInflater layoutInflater);

    void showDaySignDialog(FragmentManager childFragmentManager, LayoutInflater layoutInflater);

    Fragment getIntegralCenterFragment(boolean is_punch_clock);

    void reFreshIntegralCenterFragment(boolean is_punch_clock);

    void jumpToIntegralExchangeDetails(Context context, String goodsId, String goodsName, String attachment, String goodsPrice, int goodsposition, int goods_left, String goodsType);

    void jumpDuiaPKProgram(Context context, String programId);

    void jumpToMyExchangeList();

    void jumpToIntegralExchangeCJ(Context childFragmentManager, String gooodsId);

    void jumpToRedEnvelopeActivity(boolean isFromSign);

    void jumpToInviteFriend(Context mContext);

    void jumpToIntegralWebActivity(String url, String title, int flag);

    void getJumpConfig();

    void getCouponInfo(IntegralCouponInfoListener couponInfoListener, long mPackageId);

    void jumpToUserBalanceActivity();

    /**
     * One of two overloads: this one reports nothing back, while the next reports success or
     * failure through IntegralCheckTaskListener.
     */
    void checkCompleteTask(int type);

    void checkCompleteTask(int type, IntegralCheckTaskListener checkTaskListener);

    /**
     * Dialogs are returned as Object, so this interface depends on no dialog type and callers must
     * cast.
     */
    Object getIntegralRegisterSucDialog();

    Object getIntegralRegisterBeforeDialog();

    void redeemDialogShow(FragmentManager fragmentManager, IntegralDialogCallback callbacks);

    /**
     * Takes a raw IntegralExportCallback, so the type of the data given to onSuccess is not fixed
     * here.
     */
    void getVipBySkuAndTime(int skuId, IntegralExportCallback callbacks);
}
