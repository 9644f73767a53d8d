package com.evdanix.qbank.utils;

import android.content.Context;

import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntegralDialogCallback;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankAppInfo;
import com.evdanix.qbank.bean.event.RefreshVipEvent;
import com.evdanix.qbank.view.CommonDialog;
import com.evdanix.qbank_transfer.Callback2;
import com.evdanix.qbank_transfer.init.QbankInitHelper;
import com.tencent.mars.xlog.Log;

/**
 *     VIP 弹窗辅助类
 */

public class VipDialogHelper {

    /**
     * Shows the VIP-only prompt. The left button opens a consultation when the user is logged in
     * and is labelled "关闭" otherwise; the right button opens the points-redeem dialog. After a
     * successful redemption it asks the host callback to refresh VIP status, and it posts
     * RefreshVipEvent on EventBus only if that refresh reports true.
     */
    public static void showIntegralRedeemDialog(Context context, final androidx.fragment.app.FragmentManager fragmentManager) {

        //未登录 该按钮提示：关闭
        final String first = QbankAppInfo.INSTANCE.isLogin() ? "点击咨询" : "关闭";

        Log.e("refreshVip","积分兑换弹窗");
        final CommonDialog dialog = new CommonDialog(context);

        dialog.withMessageText("本项目只有VIP成员可以学习哈!");
        dialog.withStyle(2);

        dialog.withLeftText(first);

        dialog.withLeftTextColor(context.getResources().getColor(R.color.qbank_color_main));
        dialog.withRightText("积分兑换");

        //显示关闭按钮
        dialog.withHideClose(true);

        dialog.withCancelable(true);
        dialog.withDualActionListener(new CommonDialog.DualActionListener() {

            @Override
            public void onLeftClick() {
                // Login is checked again at click time, so a user who logs in while the dialog is
                // open still sees the "关闭" label but starts a consultation.
                if (QbankAppInfo.INSTANCE.isLogin()) {
                    QbankBroadcaster.startConsult("c_guide_vip");
                }
            }
            @Override
            public void onRightClick() {

                Log.e("refreshVip","积分兑换");
                IntegralAExportHelper.getInstance().redeemDialogShow(fragmentManager, new IntegralDialogCallback() {
                    @Override
                    public void onSuccessUpdateData() {
                        Log.e("refreshVip","积分兑换成功 刷新vip状态");
                        //积分兑换后，刷新VIP状态
                        QbankInitHelper.Companion.getInstance().getCallBack().refreshVip(new Callback2<Boolean>() {
                            @Override
                            public void onSuccess(Boolean isRefreshSuccess) {
                                //如果刷新成功，立刻发通知
                                Log.e("refreshVip","刷新成功发送EventBus"+isRefreshSuccess);
                                // A false result, or a call to onError, posts nothing, so
                                // subscribers keep the old VIP state.
                                if (isRefreshSuccess) {
                                    //积分兑换成功，刷新vip状态成功，则发送通知
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshVipEvent());
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }
                });
            }
        });
        dialog.show();
    }

}
