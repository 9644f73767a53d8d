package com.evdanix.qbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evdanix.qbankapp.appqbank.AppStart;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The program started from its launcher, on the home tab (the question-bank home), as the tests of this part enter it. */
final class QbankStart {

    /** Starts the program with user 7 signed in (or no one) and waits for the home's default module list. */
    static Activity home(boolean signedIn) throws Exception {
        return home(signedIn, false);
    }

    /** The same, user 7 holding VIP for the sku when vip is set. */
    static Activity home(boolean signedIn, boolean vip) throws Exception {
        if (signedIn) {
            UserInfoEntity user = new UserInfoEntity();
            user.setId(7);
            if (vip) {
                user.setUserVipEntity(new com.google.gson.Gson().fromJson("{\"skuIds\":[" + com.evdanix.qbank.api.QbankAppInfo.INSTANCE.getAppId() + "]}", duia.duiaapp.login.core.model.UserVipEntity.class));
            }
            LoginUserInfoHelper.getInstance().setUserInfo(user);
        } else {
            LoginUserInfoHelper.getInstance().resetUserInfo();
        }
        Activity main = AppStart.launch();
        AppStart.await(() -> AppStart.texts(main.getWindow().getDecorView()).contains("第1章"));
        return main;
    }

    /** Clicks the home grid's module at the index (four a page) and opens the screen it starts. */
    static Activity openModule(Activity main, int index) {
        View gridPager = main.findViewById(R.id.qbank_home_gv);
        ((androidx.viewpager.widget.ViewPager) gridPager.findViewById(R.id.ntk_home_viewpager)).setCurrentItem(index / 4, false);
        firstGrid(gridPager).performItemClick(null, index % 4, index % 4);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Clicks the first view showing the text, or its nearest ancestor that takes clicks. */
    static void click(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The class name of the next activity started, or null. */
    static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Builds the activity an intent names, as Android would start it. */
    static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String texts(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView()).toString();
    }

    static GridView firstGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView g = firstGrid(((ViewGroup) view).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
