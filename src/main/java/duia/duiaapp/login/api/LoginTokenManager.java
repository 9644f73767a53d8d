/*
 * Keeps the stored login token usable by talking to the QR login service. checkLoginToken encrypts
 * the current token and device id with SM2Util and asks the server to validate it. A 205 exception
 * from that call falls through to loginWithPassword, which encrypts the stored mobile and password
 * to request a fresh token. Both paths report through the same SuccessLoginTokenCallback, or, when
 * the server rejects the user, clear LoginUserInfoHelper and announce a logout both by local
 * broadcast and by an EventBus LogoutHolder. fetchBindStatus is a separate one-shot query that
 * forwards its result to an MVPModelCallbacks.
 */
package duia.duiaapp.login.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.signature.encrypt.SM2Util;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.EventBusUtils;
import com.evdanix.tool_core.helper.ServerTimeSync;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.logout.LogoutHolder;

/**
 * Static-only helper that holds no state of its own; every piece of user data it sends or updates
 * lives in the LoginUserInfoHelper singleton.
 */
public class LoginTokenManager {
    /**
     * Validates the current token on the server. The callback may be null, and every branch checks
     * it before use; when the server answers with an empty token the callback gets no call at all,
     * because that branch logs the user out instead.
     */
    public static void checkLoginToken(final LoginUserInfoHelper.SuccessLoginTokenCallback tokenCallback) {
        //开始调检验接口
        //检验接口
        String SM2CiphertTextCheckAPP = SM2Util.encrypt("04af85815829d24c288b3f65fc9919a57720eaae2b14f25452db26f10083a363834386f254ddac3c234831f8fd987525a5da9abf9736c9453b213f01b306828e39", "{\"ticket\":\"" + LoginUserInfoHelper.getInstance().getLoginToken() + "\",\"deviceId\":\"" + CommonUtils.getUniqueId(ApplicationsHelper.getContext()) + "\"}");
        // The timestamp is taken from ServerTimeSync and sent as its own argument next to the
        // ciphertext built above with the fixed key literal.
        final long welchedTimestampCheck = ServerTimeSync.getCurrentTimeMillis();
        Log.e("登录", "check logintoken");
        ServiceGenerator.getQRService(LoginApi.class)
                .checkApp(SM2CiphertTextCheckAPP, welchedTimestampCheck)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures map to code -1, the same code used for
                        // non-205 server exceptions, so callers cannot tell the two apart by code.
                        super.onError(e);
                        if (tokenCallback != null) {
                            tokenCallback.faileLoginTokenCallback(-1);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Only state 205 triggers the password re-login; a null model or any other
                        // state fails with -1. The same callback is handed on, so any later result
                        // for this check comes from loginWithPassword.
                        if (baseModel != null && baseModel.getState() == 205) {// 205>>>>>去获取logintoken 走lg接口
                            Log.e("登录", "check logintoken 失败 205>>>去获取logintoken 走lg接口");
                            loginWithPassword(tokenCallback);
                        } else {
                            if (tokenCallback != null) {
                                tokenCallback.faileLoginTokenCallback(-1);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(String logintoken) {
                        Log.e("登录", "check logintoken onSuccess 当前logintoken:");
                        // An empty or otherwise invalid token in a successful reply is treated as
                        // a forced logout; user data is reset before the broadcast and the
                        // LogoutHolder event go out, so their listeners already see the cleared
                        // state, and okLoginTokenCallback is not called.
                        if (!CommonUtils.isValidString(logintoken)) {
                            LoginUserInfoHelper.getInstance().resetUserInfo();
                            Intent intent = new Intent();
                            intent.setAction("duia.login.outside.logout.success");
                            LocalBroadcastManager.getInstance(ApplicationsHelper.getContext()).sendBroadcast(intent);
                            EventBusUtils.post(new LogoutHolder());
                        } else {
                            if (tokenCallback != null) {
                                tokenCallback.okLoginTokenCallback();
                            }
                        }
                    }

                });
    }

    /**
     * Obtains a new token from the stored mobile and password; it is called directly or as the 205
     * fallback of checkLoginToken, and uses the same null-tolerant callback contract.
     */
    public static void loginWithPassword(final LoginUserInfoHelper.SuccessLoginTokenCallback tokenCallback) {
        // The password goes through escapeJson so a quote or backslash in it cannot end the JSON
        // string early; terminal comes from Constants.APPTYPE.
        String SM2CiphertTextAPP = SM2Util.encrypt("04af85815829d24c288b3f65fc9919a57720eaae2b14f25452db26f10083a363834386f254ddac3c234831f8fd987525a5da9abf9736c9453b213f01b306828e39", "{\"u\":\"" + LoginUserInfoHelper.getInstance().getUserMobile() + "\",\"p\":\"" + escapeJson(LoginUserInfoHelper.getInstance().getUserPassWord()) + "\",\"terminal\":\"" + Constants.APPTYPE + "\",\"deviceId\":\"" + CommonUtils.getUniqueId(ApplicationsHelper.getContext()) + "\"}");
        long welchedTimestamp = ServerTimeSync.getCurrentTimeMillis();

        ServiceGenerator.getQRService(LoginApi.class)
                .checkAppLogin(SM2CiphertTextAPP, welchedTimestamp)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (tokenCallback != null) {
                            tokenCallback.faileLoginTokenCallback(-1);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Outcome map: a null model gives -1; state 204 or 205 logs the user out
                        // without notifying the callback; any other state is passed through as the
                        // failure code, unlike checkLoginToken, which reports -1.
                        if (baseModel != null) {
                            if (baseModel.getState() == 205 || baseModel.getState() == 204) {
                                Log.e("登录", "check logintoken onException 当前是lg接口返回204或者205");
                                //登录失败>>>>重置login信息、退出登录
                                //重置全局信息
                                LoginUserInfoHelper.getInstance().resetUserInfo();
                                Intent intent = new Intent();
                                intent.setAction("duia.login.outside.logout.success");
                                LocalBroadcastManager.getInstance(ApplicationsHelper.getContext()).sendBroadcast(intent);
                                EventBusUtils.post(new LogoutHolder());
                            } else {
                                if (tokenCallback != null) {
                                    tokenCallback.faileLoginTokenCallback(baseModel.getState());
                                }
                            }
                        } else {
                            if (tokenCallback != null) {
                                tokenCallback.faileLoginTokenCallback(-1);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(String logintoken) {
                        Log.e("登录", "check logintoken onSuccess 当前是lg接口返回成功logintoken:");
                        // The token is stored and then persisted with updateDB only when it is a
                        // valid string, and this order lets the saved record include it.
                        // okLoginTokenCallback fires either way, so a success callback does not by
                        // itself mean a new token was saved.
                        if (CommonUtils.isValidString(logintoken)) {
                            LoginUserInfoHelper.getInstance().updateLoginToken(logintoken);
                            LoginUserInfoHelper.getInstance().updateDB();
                        }
                        if (tokenCallback != null) {
                            tokenCallback.okLoginTokenCallback();
                        }
                    }

                });
    }

    /**
     * Backslashes are doubled before quotes are escaped; the reverse order would double the
     * backslashes added for quotes. Example: a"b\ becomes a"b\\ and then a\"b\\. A null input
     * returns null, which string concatenation in the caller turns into the text null.
     */
    private static String escapeJson(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Asks the plain service, not the QR one, for the sid tied to userId, sent as a decimal string
     * (42 becomes "42"). Errors and server exceptions reach the callback unchanged.
     */
    public static void fetchBindStatus(long userId, final MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(LoginApi.class)
                .getSid(userId + "")
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) {
                            callback.onException(baseModel);
                        }
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // 返回 "-99" 时不回调
                        if (callback != null && !"-99".equals(s)) {
                            // When the reply is "-99", the callback receives nothing at all, so a
                            // caller waiting for one of the three callbacks will not hear back.
                            callback.onSuccess(s);
                        }
                    }
                });
    }
}
