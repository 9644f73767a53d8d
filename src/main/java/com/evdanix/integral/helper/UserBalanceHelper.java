/*
 * Requests the wallet balance and reports it to a listener. The ticket is put in a map, turned
 * into JSON, encrypted with SM2Util and StringConstants.hexString, and sent with the current time
 * in milliseconds; the reply is read as a UserWalletVo. Success reports the balance string, while
 * failures report an error or exception state.
 */
package com.evdanix.integral.helper;

import com.alibaba.fastjson.JSON;
import com.evdanix.frame.LoginFacade;
import com.evdanix.integral.api.UserBalanceApi;
import com.evdanix.integral.entity.UserWalletVo;
import com.evdanix.integral.widget.StringConstants;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.module_frame.integral.IntegralUserBalanceListener;
import com.evdanix.signature.encrypt.SM2Util;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's wallet balance, asked with the encrypted ticket as the wallet requests are.
 */
public class UserBalanceHelper {
    public static void userWallet(final IntegralUserBalanceListener listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("ticket", LoginFacade.getLoginToken2());
        // The ticket travels only inside the encrypted JSON, shaped like {"ticket":"..."}, and is
        // never sent as a plain parameter.
        String basedChart = SM2Util.encrypt(StringConstants.hexString, JSON.toJSONString(data));
        ServiceGenerator.getUserBalanceService(UserBalanceApi.class)
                .userWallet(basedChart, System.currentTimeMillis())
                .compose(RxSchedulers.<UserWalletVo>compose())
                .subscribe(new BaseObserver<UserWalletVo>() {
                    @Override
                    protected void onSuccess(UserWalletVo wallet) {
                        // A null wallet is reported as balance "0" rather than skipped, so a given
                        // listener hears back on every success.
                        if (listener != null) listener.getUserBalance(wallet == null ? "0" : wallet.getMoney());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) listener.balanceErroOrException(IntegralSignStateListener.StateInfo.error, "");
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // An exception reports the server's state info, or an empty text when the
                        // model is null; an error always sends an empty text.
                        if (listener != null) listener.balanceErroOrException(IntegralSignStateListener.StateInfo.excepion, baseModel == null ? "" : baseModel.getStateInfo());
                    }
                });
    }
}
