package duia.duiaapp.login;

import static duia.duiaapp.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdanix.qbankapp.appqbank.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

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
        ReflectionHelpers.setField(LoginOnlineHelper.getInstance(), "openOnekeyLogin", true);
        JVerificationInterface.verifyEnable = true;
        JVerificationInterface.nextCode = 6000;
        JVerificationInterface.nextContent = "carrier-token-1";
        server().carrierNumbers.put("carrier-token-1", "13800002020");

        AppStart.launch().findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab_ll_integral).performClick();
        LoginActivity login = startNext(LoginActivity.class);
        assertTrue(login.isFinishing());
        startNext(OneKeyLoginActivity.class);
        assertTrue(signedIn());
        assertEquals("13800002020", LoginUserInfoHelper.getInstance().getUserInfo().getMobile());
    }
}
