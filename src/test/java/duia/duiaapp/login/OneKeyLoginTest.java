package duia.duiaapp.login;

import static duia.duiaapp.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import duia.duiaapp.login.core.helper.LoginOnlineHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Test
    public void carrierNumberSignsInWithOneKey() throws Exception {
        // the online switch for one-key login on, and a carrier that knows this phone's number
        com.evdanix.standin.StandIn.<java.util.Map<String, String>>get(com.evdanix.standin.StandInServer.start().state, "params").put("onekey_login", "1");
        JVerificationInterface.verifyEnable = true;
        // The stub's next result code, 6000, and its content are what the verify call hands back.
        // The content is the token mapped to a phone below.
        JVerificationInterface.nextCode = 6000;
        JVerificationInterface.nextContent = "carrier-token-1";
        server().carrierNumbers.put("carrier-token-1", "13800002020");

        android.app.Activity main = AppStart.launch();
        AppStart.acceptPrivacy();
        // The switch is fetched after the privacy accept, so the test waits until the helper
        // reports one-key login open before tapping.
        AppStart.await(() -> LoginOnlineHelper.getInstance().isOpenOnekeyLogin());
        main.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab_ll_integral).performClick();
        LoginActivity login = startNext(LoginActivity.class);
        // The login gate finishes itself at once and hands over to OneKeyLoginActivity.
        assertTrue(login.isFinishing());
        startNext(OneKeyLoginActivity.class);
        assertTrue(signedIn());
        assertEquals("13800002020", LoginUserInfoHelper.getInstance().getUserInfo().getMobile());
    }
}
