/*
 * Drives a withdrawal from the wallet. wallet() seeds a balance of 1.5 and can first bind the
 * WeChat openId to another account on the server. It also makes the ShareSDK WeChat platform
 * report a valid client with the given user info, then opens UserBalanceActivity and taps
 * withdraw. When the openId is free, it is bound to the current user and the SMS code dialog
 * opens. Entering the code submits the request, zeroes the balance and adds a WeChat line to the
 * cash details. When another account holds the openId, the binding report opens instead, showing
 * that account's masked phone, and its change-bind button moves the openId to this user.
 */
package com.evdanix.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.integral.dialog.IntegralWithdrawalVerCodeDialog;
import com.evdanix.integral.ui.view.UserBalanceActivity;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evdanix.standin.LoginEndpoints;
import com.evdanix.standin.StandInServer;

import duia.duiaapp.login.ui.userlogin.login.view.WeChatBindActivity;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UserBalanceActivityTest {

    /**
     * A null boundTo leaves the openId unbound; any other value binds it to that user id before
     * the activity opens.
     */
    private UserBalanceActivity wallet(String openId, Long boundTo) throws Exception {
        IntegralTestSupport.start(new IntegralTestSupport.HostCallBack());
        // The wallet requests are encrypted: the server answers for the user it last saw.
        IntegralTestSupport.server().currentUid = IntegralTestSupport.UID;
        IntegralTestSupport.server().wallet.put((long) IntegralTestSupport.UID, 1.5);
        if (boundTo != null) IntegralTestSupport.server().wechatBinds.put(openId, boundTo);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // These fields are set directly on the platform object, so the WeChat login yields this
        // openid, nickname and unionid without a client app.
        wechat.clientValid = true;
        wechat.userInfo = new HashMap<>();
        wechat.userInfo.put("openid", openId);
        wechat.userInfo.put("nickname", "微信用户");
        wechat.userInfo.put("unionid", "union-" + openId);
        IntegralAExportHelper.getInstance().jumpToUserBalanceActivity();
        UserBalanceActivity activity = IntegralTestSupport.startNext(UserBalanceActivity.class);
        // The balance shows as plain 1.5 before withdraw is tapped, and it reads "0" once a
        // withdrawal is submitted.
        assertEquals("1.5", ((TextView) activity.findViewById(com.evdanix.integral.R.id.tv_balance)).getText().toString());
        activity.findViewById(com.evdanix.integral.R.id.tv_withdraw).performClick();
        IntegralTestSupport.settle();
        return activity;
    }

    @Test
    public void withdrawalBindsWeChatThenTakesTheSmsCode() throws Exception {
        UserBalanceActivity activity = wallet("openid-7", null);
        assertEquals(Long.valueOf(IntegralTestSupport.UID), IntegralTestSupport.server().wechatBinds.get("openid-7"));
        DialogFragment code = IntegralTestSupport.dialog(activity, IntegralWithdrawalVerCodeDialog.class);
        // The code dialog names the masked number the SMS went to.
        assertTrue(AppStart.texts(code.getView()).contains("验证码已发送到138****1234"));

        ((EditText) code.getView().findViewById(com.evdanix.integral.R.id.et_code)).setText("123456");
        IntegralTestSupport.settle();
        assertEquals("提现申请已提交", IntegralTestSupport.lastToast());
        assertEquals("0", ((TextView) activity.findViewById(com.evdanix.integral.R.id.tv_balance)).getText().toString());
        assertTrue(AppStart.texts(activity.findViewById(com.evdanix.integral.R.id.rv_cash_detail)).contains("提现到微信"));
    }

    @Test
    public void weChatOfAnotherUserIsMovedHereFromTheBindingReport() throws Exception {
        // Registers a second login user on the server whose id holds openid-8. Its phone number
        // appears masked as 139****8888 on the report.
        LoginEndpoints.User holder = LoginEndpoints.state(StandInServer.start()).add("13900008888", "学员乙", "pass1234");
        UserBalanceActivity activity = wallet("openid-8", (long) holder.id);
        // When the openId belongs to someone else, no code dialog is shown; the report activity is
        // started instead.
        assertNull(IntegralTestSupport.dialog(activity, IntegralWithdrawalVerCodeDialog.class));
        WeChatBindActivity report = IntegralTestSupport.startNext(WeChatBindActivity.class);
        assertEquals("139****8888", ((TextView) report.findViewById(duia.duiaapp.login.R.id.login_tv_current_bind_login_account)).getText().toString());
        report.findViewById(duia.duiaapp.login.R.id.login_tv_bind_report_change_bind).performClick();
        IntegralTestSupport.settle();
        assertEquals(Long.valueOf(IntegralTestSupport.UID), IntegralTestSupport.server().wechatBinds.get("openid-8"));
    }
}
