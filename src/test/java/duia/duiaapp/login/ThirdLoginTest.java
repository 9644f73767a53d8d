/*
 * Covers WeChat sign-in for a WeChat account that is not yet bound to a phone. wechatSignIn marks
 * the ShareSDK WeChat platform as a valid client and gives it a user-info map keyed by union id.
 * It then taps the WeChat icon on the login gate and returns the auth activity's phone page with
 * its agreement ticked. One test finishes a new account by code and checks that the server finds
 * the same user by union id and by mobile. The other enters a phone already bound to another
 * WeChat and expects the replace page, with the old nickname and both choices.
 */
package duia.duiaapp.login;

import static duia.duiaapp.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.evdanix.standin.LoginEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthVcodeFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;
import duia.duiaapp.login.ui.userlogin.login.view.ReplaceWeChatActivity;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    /** Signs in with WeChat from the login gate; an unbound WeChat opens the page that finishes the account. */
    private View wechatSignIn(String unionId) throws Exception {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // clientValid and userInfo are set directly on the platform so sign-in can go ahead
        // without a real WeChat client. The unionid entry is the key that byThirdKey matches
        // later.
        wechat.clientValid = true;
        wechat.userInfo = new HashMap<>();
        wechat.userInfo.put("unionid", unionId);
        // The openid is built from the union id, so each test's identifiers stay distinct.
        wechat.userInfo.put("openid", "open-" + unionId);
        wechat.userInfo.put("nickname", "微信用户");
        LoginActivity login = openLoginGate();
        ((CheckBox) fragment(login, LoginMsgFragment.class).getView().findViewById(R.id.cb_login_agreement)).setChecked(true);
        click(login.getWindow().getDecorView(), R.id.iv_login_wx);
        AuthPhoneActivity auth = startNext(AuthPhoneActivity.class);
        View phone = fragment(auth, AuthPhoneFragment.class).getView();
        ((CheckBox) phone.findViewById(R.id.cb_login_agreement)).setChecked(true);
        return phone;
    }

    @Test
    public void newWechatAccountIsFinishedWithAPhone() throws Exception {
        View phone = wechatSignIn("union-1");
        type(phone, R.id.act_auth_inputphone, "13800008888");
        click(phone, R.id.tv_auth_vcodeobtain);
        // The phone view's context is the auth activity, cast back so the test can press back on
        // it.
        AuthPhoneActivity auth = (AuthPhoneActivity) phone.getContext();
        // back on the phone page, the code still counting down is used again, as a bind
        auth.onBackPressed();
        click(phone, R.id.tv_auth_vcodeobtain);
        View code = fragment(auth, AuthVcodeFragment.class).getView();
        type(code, R.id.act_bindvcode_inputvcode, server().codes.get("13800008888"));
        click(code, R.id.tv_bindvcode_next);
        assertTrue(signedIn());
        // Both lookups must return the same user, which shows the WeChat union id was bound to the
        // new mobile.
        assertEquals(server().byThirdKey("union-1"), server().byMobile("13800008888"));
    }

    @Test
    public void phoneBoundToAnotherWechatAsksToReplaceIt() throws Exception {
        LoginEndpoints.User user = server().add("13800009999", "学员己", "pass1234");
        // The phone is bound to a different union id and given a nickname, so the replace page has
        // an old account to show.
        user.thirdKeys.put("wechat", "union-old");
        user.wechatNick = "旧微信";
        View phone = wechatSignIn("union-2");
        type(phone, R.id.act_auth_inputphone, "13800009999");
        click(phone, R.id.tv_auth_vcodeobtain);
        ReplaceWeChatActivity replace = startNext(ReplaceWeChatActivity.class);
        java.util.List<String> shown = com.evdanix.qbankapp.appqbank.AppStart.texts(replace.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("旧微信") && shown.contains("换绑到当前微信") && shown.contains("暂不换绑"));
    }
}
