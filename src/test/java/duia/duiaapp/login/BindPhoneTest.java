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
import cn.sharesdk.tencent.qq.QQ;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindSetNickFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindVcodeFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Test
    public void qqAccountWithoutPhoneBindsOneAndSetsANickname() throws Exception {
        // A user with no mobile, name or password. It is reachable only through third-party key
        // "1", mapped to the QQ id set on the platform below.
        LoginEndpoints.User user = server().add(null, null, null);
        user.thirdKeys.put("1", "qq-7");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // clientValid and userInfo are set directly on the platform, so the QQ flow receives this
        // user id and nickname without a real QQ client.
        qq.clientValid = true;
        qq.userInfo = new HashMap<>();
        qq.userInfo.put("userId", "qq-7");
        qq.userInfo.put("nickname", "QQ用户");
        LoginActivity login = openLoginGate();
        ((CheckBox) fragment(login, LoginMsgFragment.class).getView().findViewById(R.id.cb_login_agreement)).setChecked(true);
        // Tapping QQ is expected to lead to BindPhoneActivity, because the account found for qq-7
        // has no phone.
        click(login.getWindow().getDecorView(), R.id.iv_login_qq);

        BindPhoneActivity bind = startNext(BindPhoneActivity.class);
        View phone = fragment(bind, BindPhoneFragment.class).getView();
        type(phone, R.id.act_bindphone_inputphone, "13800001010");
        click(phone, R.id.tv_bindphone_vcodeobtain);
        View code = fragment(bind, BindVcodeFragment.class).getView();
        type(code, R.id.act_bindvcode_inputvcode, server().codes.get("13800001010"));
        click(code, R.id.tv_bindvcode_next);
        View nick = fragment(bind, BindSetNickFragment.class).getView();
        // Among all texts on the nickname screen, only "完成" may appear out of "完成" and "登录". This
        // shows the button reads as finishing the bind, not as logging in.
        assertEquals(java.util.List.of("完成"), com.evdanix.qbankapp.appqbank.AppStart.texts(nick.findViewById(R.id.tv_bindnick_finish).getRootView()).stream()
                .filter(t -> t.equals("完成") || t.equals("登录")).collect(java.util.stream.Collectors.toList()));
        type(nick, R.id.act_bindnick_inputnick, "学员庚");
        click(nick, R.id.tv_bindnick_finish);

        // The server's own user record must now hold the bound phone and the chosen nickname.
        assertEquals("13800001010", user.mobile);
        assertEquals("学员庚", user.username);
        assertTrue(signedIn());
    }
}
