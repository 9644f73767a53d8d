/*
 * Checks the signed-in session from outside the login pages. Sign-in is broadcast and answered
 * through LoginFacade, and both a state refresh and a revoked ticket sign the user out. The
 * settings page logs out, after which the points tab asks for login again, and another app is
 * authorised through the exported login activity. Each test first registers an account with
 * server(), then drives the app and compares the app's state with the server's user object. heard
 * collects the actions caught by the receivers that listen registers, so listen must be called
 * before the broadcast it should count.
 */
package duia.duiaapp.login;

import static duia.duiaapp.login.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.frame.LoginFacade;
import com.evdanix.standin.LoginEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.api.LoginTokenManager;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * JUnit 4 builds a new test object for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Each call adds one receiver on the app's LocalBroadcastManager for all the given actions.
     * Every matching local broadcast appends its action to heard.
     */
    private void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String a : actions) filter.addAction(a);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
    }

    @Test
    public void signedInUserIsStoredAndAnsweredToOtherModules() throws Exception {
        LoginEndpoints.User user = server().add("13800003030", "学员辛", "pass1234");
        // The success action is the package name plus .loginSuccess. Listening starts before
        // startSignedIn so that this sign-in's broadcast is counted, and exactly one is expected.
        listen(RuntimeEnvironment.getApplication().getPackageName() + ".loginSuccess");
        startSignedIn(user);
        assertEquals(1, heard.size());
        assertTrue(LoginFacade.isLogin2());
        assertEquals(user.id, LoginFacade.getUserId2());
        assertEquals("学员辛", LoginFacade.getUserName2());
        assertFalse(LoginFacade.isVip2());

        // A one-element array lets the lambda set a flag, because locals captured by a lambda must
        // be effectively final.
        boolean[] loggedOut = {false};
        LoginManager.getInstance().refreshLoginState(() -> loggedOut[0] = true);
        // The flag, the facade state and the cleared server token are checked only after settle(),
        // so the refresh has had time to finish.
        settle();
        assertTrue(loggedOut[0]);
        assertFalse(LoginFacade.isLogin2());
        assertNull(user.loginToken);
    }

    @Test
    public void revokedTicketForcesLogout() throws Exception {
        LoginEndpoints.User user = server().add("13800004040", "学员壬", "pass1234");
        startSignedIn(user);
        // Listening begins after sign-in, so only the outside-logout broadcast is counted.
        listen("duia.login.outside.logout.success");
        // Setting the ticket fields, clearing the login token and changing the password leave the
        // app holding credentials that no longer match what the server keeps for this user.
        server().ticketUser = user;
        server().ticketPassword = "pass1234";
        user.loginToken = null;
        user.password = "changed99";
        // The check is called with a null argument, so the logout has to follow from the server's
        // answer alone.
        LoginTokenManager.checkLoginToken(null);
        settle();
        assertEquals(1, heard.size());
        assertFalse(signedIn());
    }

    @Test
    public void signedInUserSignsOutOnTheSettingsPageAndThePointsTabAsksForLoginAgain() throws Exception {
        LoginEndpoints.User user = server().add("13800006060", "学员丑", "pass1234");
        androidx.fragment.app.FragmentActivity main = startSignedIn(user);
        // Tapping the me tab is expected to open the settings activity, which startNext then
        // returns.
        main.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab_ll_me).performClick();
        com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity settings = startNext(com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity.class);
        settings.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_setting_logout).performClick();
        settle();
        assertFalse(LoginFacade.isLogin2());
        assertNull(user.loginToken);
        // After logging out, the settings page finishes itself.
        assertTrue(settings.isFinishing());
        main.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab_ll_integral).performClick();
        // Once the user is logged out, the points tab must start LoginActivity. startNext
        // returning it is the assertion.
        startNext(LoginActivity.class);
    }

    @Test
    public void anotherAppIsAuthorisedAfterSignIn() throws Exception {
        com.evdanix.qbankapp.appqbank.AppStart.launch();
        // The stored user info is reset after launch so that the flow begins signed out.
        duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().resetUserInfo();
        Bundle bundle = new Bundle();
        // The extras travel as a Bundle under the scheme extra. The broadcast entry gives the
        // prefix of the action sent back at the end.
        bundle.putString("DUIA_AUTH_LOGIN", "1");
        bundle.putString("DUIA_AUTH_BROADCAST", "com.other.app");
        // the other app opens the login page by name, with the authorisation extras
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent outside = new Intent().setClassName(app.getPackageName(), LoginActivity.class.getName()).putExtra("scheme", bundle);
        // The login activity must be exported, or another app could not start it by class name.
        assertTrue(app.getPackageManager().getActivityInfo(outside.getComponent(), 0).exported);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, outside).setup().get();
        settle();
        View page = fragment(login, LoginMsgFragment.class).getView();
        type(page, R.id.act_vcodelogin_inputphone, "13800005050");
        click(page, R.id.tv_vcodelogin_vcodeobtain);
        type(page, R.id.act_vcodelogin_inputvcode, server().codes.get("13800005050"));
        ((CheckBox) page.findViewById(R.id.cb_login_agreement)).setChecked(true);
        click(page, R.id.tv_vcodelogin_login);
        DuiaAuthLoginActivity auth = startNext(DuiaAuthLoginActivity.class);
        click(auth.getWindow().getDecorView(), R.id.tv_auth_login);
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked. Its action is the given prefix with .duiaAuthLogin
        // appended.
        assertEquals("com.other.app.duiaAuthLogin", sent.get(sent.size() - 1).getAction());
    }
}
