/*
 * Shows the wallet balance and its change records, and runs a withdrawal. A tap on withdraw asks
 * the presenter for a check. The presenter answers through the WalletView methods:
 * showDrawMoneyCheck opens the SMS code dialog, onPageChanged handles refusal codes, and
 * onLoadEmpty handles an accepted code. When no WeChat account is bound, bindWeChat authorizes
 * WeChat, binds it for cash and asks for the check again. verCodeDialog is shared between these
 * steps, and stays null until a check has passed once.
 */
package com.evdanix.integral.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.frame.LoginFacade;
import com.evdanix.integral.R;
import com.evdanix.integral.api.WeChatRestApi;
import com.evdanix.integral.entity.CheckBindWxEntity;
import com.evdanix.integral.entity.WeChatBindResult;
import com.evdanix.integral.contract.WalletView;
import com.evdanix.integral.dialog.IntegralWithdrawalVerCodeDialog;
import com.evdanix.integral.dialog.PwdErrorOutOfLimitDialog;
import com.evdanix.integral.entity.WalletChangeRecordVo;
import com.evdanix.integral.helper.UserBalanceHelper;
import com.evdanix.integral.ui.adapter.DrawCashDetailAdapterN;
import com.evdanix.integral.web.WalletPresenter;
import com.evdanix.integral.widget.NumberUtils;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.module_frame.integral.IntegralUserBalanceListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.view.TitleView;

import duia.duiaapp.login.core.model.WeChatBindResultDataBean;
import duia.duiaapp.login.ui.userlogin.login.view.WeChatBindActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包: the balance, its change records and the withdrawal (check, binding WeChat when none
 * is bound, then the SMS code).
 */
public class UserBalanceActivity extends DActivity implements WalletView, IntegralUserBalanceListener {
    private TitleView titleView;
    private TextView balanceText;
    private TextView emptyText;
    private RecyclerView recordList;
    private DrawCashDetailAdapterN adapter;
    /**
     * Made in initDataBeforeView, before any view callback can use it.
     */
    private WalletPresenter presenter;
    /**
     * Replaced by a new instance each time a check passes; onLoadEmpty and onPageChanged act on
     * the latest one.
     */
    private IntegralWithdrawalVerCodeDialog verCodeDialog;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_user_balance;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter must exist before initListener and initDataAfterView, which both call it.
        presenter = new WalletPresenter(this);
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        balanceText = FBIA(R.id.tv_balance);
        emptyText = FBIA(R.id.tv_empty);
        recordList = FBIA(R.id.rv_cash_detail);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTv("我的钱包", 18, R.color.cl_303133);
        adapter = new DrawCashDetailAdapterN();
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Throttled so that quick repeated taps do not send several withdrawal checks; taps arrive
        // in onClick.
        BindingClickHelper.bindThrottledClick(FBIA(R.id.tv_withdraw), this);
    }

    @Override
    public void initDataAfterView() {
        // Passes this activity as the balance listener, so the result lands in getUserBalance or
        // balanceErroOrException.
        UserBalanceHelper.userWallet(this);
        // Id 0 asks for the first page; showWalletRecords then replaces the list instead of
        // appending to it.
        presenter.loadChangeRecords(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_withdraw) {
            presenter.requestDrawMoneyCheck();
        }
    }

    @Override
    public void getUserBalance(String money) {
        balanceText.setText(NumberUtils.formatNumber(money));
    }

    @Override
    public void balanceErroOrException(IntegralSignStateListener.StateInfo error, String s) {
        // A failed balance request shows 0 rather than leaving the last value on screen.
        balanceText.setText("0");
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void showWalletRecords(List<WalletChangeRecordVo> result, long id) {
        emptyText.setVisibility(View.GONE);
        // A positive id means a later page, which is appended; for example 0 replaces the list,
        // while a record id such as 57 adds the next page below.
        if (id > 0) {
            adapter.addData(result);
        } else {
            adapter.setNewData(result);
        }
    }

    /**
     * The SMS code was right: the withdrawal is applied for.
     */
    @Override
    public void onLoadEmpty() {
        // Null when the code was accepted without a dialog ever being made.
        if (verCodeDialog != null) {
            verCodeDialog.dismiss();
        }
        ToastUtils.showCenterToast("提现申请已提交");
        // Balance and records are reloaded from id 0, so the list shows the new withdrawal record
        // in place of the old pages.
        UserBalanceHelper.userWallet(this);
        presenter.loadChangeRecords(0);
    }

    @Override
    public void onLoadMoreEnd() {
        // The empty hint appears only when no record was loaded on any page.
        emptyText.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabChanged(int curIndex) {
        ToastUtils.showCenterToast("今日提现次数已用完");
    }

    /**
     * A refused check or code: 202 a wrong SMS code, 203/204 too many tries today, 208 the amount
     * is not allowed, 303/304 no WeChat account to pay to (bind one).
     */
    @Override
    public void onPageChanged(int curIndex) {
        // A wrong code is shown inside the open dialog, which stays open for another try.
        if (curIndex == 202 && verCodeDialog != null) {
            verCodeDialog.inputError();
        } else if (curIndex == 203) {
            PwdErrorOutOfLimitDialog.getInstance().show(getSupportFragmentManager(), null);
        } else if (curIndex == 208) {
            ToastUtils.showCenterToast("提现金额不符合要求");
        } else {
            // Any value not matched above, such as 303 or 304, starts the WeChat binding.
            bindWeChat();
        }
    }

    /**
     * 绑定微信: signs in to WeChat, binds that account for cash and checks the withdrawal
     * again; a WeChat that another user holds opens the binding report, which offers to move it.
     */
    private void bindWeChat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Without the WeChat client no authorization can run, so the binding stops here.
        if (!wechat.isClientValid()) {
            ToastUtils.showCenterToast("提现需绑定微信，请先安装微信");
            return;
        }
        // The listener must be set before showUser, which starts the authorization and reports to
        // it.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo) {
                final String openId = platform.getDb().getUserId();
                final String unionId = String.valueOf(userInfo.get("unionid"));
                final String nickName = platform.getDb().getUserName();
                final WeChatRestApi api = ServiceGenerator.getIntegralService(WeChatRestApi.class);
                // Asks the server first whether this WeChat account is already bound to someone.
                api.checkBind(openId, unionId).compose(RxSchedulers.<CheckBindWxEntity>compose())
                        .subscribe(new BaseObserver<CheckBindWxEntity>() {
                            @Override
                            protected void onSuccess(CheckBindWxEntity check) {
                                // bind 1 means another user holds the account; that holder's
                                // nickname and account go to the binding screen. A null answer or
                                // any other value goes on to bind.
                                if (check != null && check.getBind() == 1) {
                                    startActivity(new Intent(UserBalanceActivity.this, WeChatBindActivity.class)
                                            .putExtra(WeChatBindActivity.EXTRA_ORIGIN, "integral")
                                            .putExtra(WeChatBindActivity.EXTRA_OPEN_ID, openId)
                                            .putExtra(WeChatBindActivity.EXTRA_UNION_ID, unionId)
                                            .putExtra(WeChatBindActivity.EXTRA_WECHAT_NICK_NAME, nickName)
                                            .putExtra(WeChatBindActivity.EXTRA_DATA_BEAN, new WeChatBindResultDataBean(check.getNickName(), check.getAccount())));
                                    return;
                                }
                                // Binds the account to the signed-in user; on success the check
                                // runs again, and a passing check opens the SMS code dialog.
                                api.wechatCashBind(LoginFacade.getUserId2(), nickName, openId, unionId)
                                        .compose(RxSchedulers.<WeChatBindResult>compose())
                                        .subscribe(new BaseObserver<WeChatBindResult>() {
                                            @Override
                                            protected void onSuccess(WeChatBindResult result) {
                                                ToastUtils.showCenterToast("微信绑定成功");
                                                presenter.requestDrawMoneyCheck();
                                            }

                                            @Override
                                            protected void onException(BaseModel baseModel) {
                                                super.onException(baseModel);
                                                // Shows the server's own message for the refusal.
                                                ToastUtils.showCenterToast(baseModel.getStateInfo());
                                            }
                                        });
                            }
                        });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtils.showCenterToast("微信授权失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        // A null argument asks for the currently authorized account's user info.
        wechat.showUser(null);
    }

    @Override
    public void showEmptyState() {
        ToastUtils.showCenterToast("余额不足");
    }

    /**
     * The check passed: the SMS code is sent and asked for.
     */
    @Override
    public void showDrawMoneyCheck(String bizDesc) {
        // A new dialog for every passed check, so an earlier callback cannot send a code for an
        // older ticket.
        verCodeDialog = IntegralWithdrawalVerCodeDialog.Companion.getInstance();
        verCodeDialog.setVerCodeCallback(new IntegralWithdrawalVerCodeDialog.VerCodeCallback() {
            @Override
            public void onSuccess(String code, String validateTicket) {
                // The answer comes back through onLoadEmpty when accepted, or through
                // onPageChanged with a refusal code.
                presenter.verifyCode(code, validateTicket);
            }
        });
        verCodeDialog.showDialog(bizDesc, getSupportFragmentManager());
    }

    @Override
    public void hideRefresh() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}
