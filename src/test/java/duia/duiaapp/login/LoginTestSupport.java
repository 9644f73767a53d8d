package duia.duiaapp.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.LoginEndpoints;
import com.evdanix.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;

/** What the login tests share: the program's start up to its login gate, and waiting for answers. */
public final class LoginTestSupport {

    public static LoginEndpoints.State server() {
        return LoginEndpoints.state(StandInServer.start());
    }

    /** Starts the program and taps the points tab while signed out: the login gate opens. */
    public static LoginActivity openLoginGate() throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        LoginUserInfoHelper.getInstance().resetUserInfo();
        main.findViewById(com.evdanix.qbankapp.appqbank.R.id.aqbank_main_tab_ll_integral).performClick();
        return startNext(LoginActivity.class);
    }

    /** Starts the program with the account signed in, as a finished sign-in leaves it. */
    public static FragmentActivity startSignedIn(LoginEndpoints.User user) throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        user.loginToken = "t" + user.id;
        duia.duiaapp.login.core.model.UserInfoEntity info = new duia.duiaapp.login.core.model.UserInfoEntity();
        info.setId(user.id);
        info.setMobile(user.mobile);
        info.setUsername(user.username);
        info.setPassword(user.password);
        info.setLoginToken(user.loginToken);
        duia.duiaapp.login.session.LoginManager.getInstance().login(main, info);
        settle();
        return main;
    }

    /** Lets the requests answer and the main thread run what they posted. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(55); // clicks are throttled to one a second (real time)
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Builds the activity the last startActivity asked for, as Android would. */
    public static <T extends Activity> T startNext(Class<T> type) throws Exception {
        return startNextController(type).get();
    }

    /** As startNext, keeping the controller for what the system does to the screen later. */
    public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> startNextController(Class<T> type) throws Exception {
        Intent next;
        do {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName())));
        if (next == null) {
            throw new AssertionError("no start of " + type.getName());
        }
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        settle();
        return controller;
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle();
    }

    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        return toast.getView() != null ? String.join(" ", AppStart.texts(toast.getView())) : ShadowToast.getTextOfLatestToast();
    }

    public static boolean signedIn() {
        return LoginUserInfoHelper.getInstance().isLogin();
    }
}
