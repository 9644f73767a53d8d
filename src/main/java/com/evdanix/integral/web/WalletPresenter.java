/*
 * Connects a wallet view with data calls: it loads pages of wallet change records, checks whether
 * a withdrawal is allowed and verifies a code against a ticket. requestDrawMoneyCheck stores the
 * ticket from a successful check, and verifyCode uses that stored ticket when its own is empty.
 * The check therefore normally runs before verification. Result codes from both checks go through
 * handleCheckResult, which maps known non-zero codes to view changes.
 */
package com.evdanix.integral.web;

import android.widget.Toast;

import com.evdanix.frame.LoginFacade;
import com.evdanix.integral.contract.WalletModel;
import com.evdanix.integral.contract.WalletView;
import com.evdanix.integral.repository.WalletModelImpl;
import com.evdanix.integral.entity.DrawMoneyCheckVo;
import com.evdanix.integral.entity.IntegralVerCodeEntity;
import com.evdanix.integral.entity.WalletChangeRecordVo;
import com.evdanix.integral.model.IntegralModel;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class WalletPresenter {
    WalletView view;
    WalletModel model;
    /**
     * Starts empty and is replaced only by a draw check that returns code 0.
     */
    private String validateTicket = "";

    public WalletPresenter(WalletView view) {
        this.view = view;
        model = new WalletModelImpl();
    }

    /**
     * 加载钱包流水信息
     *
     * @param lastId
     */
    public void loadChangeRecords(final long lastId) {
        // A lastId of 0 or less requests the first page; a larger value continues after an earlier
        // record.
        model.loadWalletRecords(LoginFacade.getLoginToken2(), lastId, new MVPModelCallbacks<List<WalletChangeRecordVo>>() {
            @Override
            public void onSuccess(List<WalletChangeRecordVo> result) {
                // Loading is dismissed only for later pages, in every callback.
                if (lastId > 0) {
                    view.dismissLoading();
                }
                if (result != null && result.size() > 0) {
                    view.showWalletRecords(result, lastId);
                } else {
                    // An empty result ends loading only on the first page; an empty later page
                    // leaves the view as it is.
                    if (lastId <= 0) {
                        view.onLoadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (lastId > 0) {
                    view.dismissLoading();
                }
            }

            @Override
            public void onException(BaseModel value) {
                if (lastId > 0) {
                    view.dismissLoading();
                }
            }
        });
    }

    public void verifyCode(String verifyCode, String ticket) {
        view.showLoading();
        // ticket must not be null, since isEmpty is called on it; an empty ticket falls back to
        // the one saved by requestDrawMoneyCheck.
        new IntegralModel().checkVerifyCode(verifyCode, ticket.isEmpty() ? validateTicket : ticket, new MVPModelCallbacks<IntegralVerCodeEntity>() {
            @Override
            public void onSuccess(IntegralVerCodeEntity value) {
                // onLoadStart runs first in every callback, before any result handling.
                view.onLoadStart();
                // Code 0 leads to onLoadEmpty; any other code is handled inside handleCheckResult.
                if (handleCheckResult(value.getCode())) {
                    view.onLoadEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadStart();
            }

            @Override
            public void onException(BaseModel value) {
                view.onLoadStart();
            }
        });
    }

    /**
     * 校验是否可以提现
     */
    public void requestDrawMoneyCheck() {
        view.showLoading();
        model.checkDrawMoney(LoginFacade.getLoginToken2(), new MVPModelCallbacks<DrawMoneyCheckVo>() {
            @Override
            public void onSuccess(DrawMoneyCheckVo result) {
                view.onLoadStart();
                // The ticket is saved only for code 0; for example, code 207 shows a toast and
                // keeps the previous ticket.
                if (result != null && handleCheckResult(result.getCode())) {
                    validateTicket = result.getValidateTicket();
                    view.showDrawMoneyCheck(validateTicket);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadStart();
            }

            @Override
            public void onException(BaseModel value) {
                view.onLoadStart();
                // On an exception, only the draw check shows the server's state info.
                ToastUtils.showToast(value.getStateInfo(), 1);
            }
        });
    }

    // 结果码为0时返回true，其余结果码更新界面并返回false
    private boolean handleCheckResult(int code) {
        // Code 204 shows the same page as 203, and 305 only hides the refresh. Unlisted codes such
        // as 206 change nothing and still return false.
        if (code == 0) {
            return true;
        } else if (202 == code) {
            view.onPageChanged(202);
        } else if (203 == code) {
            view.onPageChanged(203);
        } else if (204 == code) {
            view.onPageChanged(203);
        } else if (205 == code) {
            view.onTabChanged(205);
        } else if (305 == code) {
            view.hideRefresh();
        } else if (207 == code) {
            ToastUtils.showSystemToast(ApplicationsHelper.getContext(), "提现正在处理中", Toast.LENGTH_LONG);
        } else if (208 == code) {
            view.onPageChanged(208);
        } else if (209 == code) {
            view.showEmptyState();
        } else if (303 == code) {
            view.onPageChanged(303);
        } else if (304 == code) {
            view.onPageChanged(304);
        }
        return false;
    }
}
