/*
 * Shared helpers for the points tests. start launches the app, resets the points server state,
 * signs in user UID, sets SKU 1 and installs a HostCallBack that records what the module asks of
 * the host. settle lets a test wait for replies, and startNext turns a recorded activity start
 * into a live activity. dialog finds a dialog fragment and row finds a list row by its text.
 * server gives access to the per-user points that IntegralEndpoints keeps on StandInServer.
 */
package com.evdanix.integral;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.IntegralEndpoints;
import com.evdanix.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** What the points tests share: a signed-in user, the host's points callback, and waiting. */
final class IntegralTestSupport {
    /**
     * The user ID that start signs in, and the key the tests use to read server points.
     */
    static final int UID = 7;

    /** The host's callback as the tests see it: records what the points module asks of the host. */
    static final class HostCallBack implements IntgHelper.IntgCallBack {
        final List<String> calls = new ArrayList<>();

        /**
         * The current SKU is 1 and only SKU 1 counts as available. Each void method only appends a
         * label to calls, so tests can compare calls.toString() to an exact list.
         */
        public long getSkuId() { return 1; }
        public String getSkuName(int skuId) { return "sku" + skuId; }
        public int getMenuId(int skuId) { return 1; }
        public boolean ableSkuById(int skuId) { return skuId == 1; }
        public void changeSku(int skuId) { calls.add("changeSku " + skuId); }
        public boolean isContainSP() { return true; }
        public boolean isContainGkt() { return true; }
        public boolean isContainTK() { return true; }
        public void setHomeTab(int tab) { calls.add("setHomeTab " + tab); }
        public void showHomeContent() { calls.add("showHomeContent"); }
        public void jumpIntegralCenterNewActivity(boolean isPunchClock) { calls.add("center " + isPunchClock); }
        public void jumpToChangeNickActivity(Context context) { calls.add("changeNick"); }
        public void jumpToUserInfoActivity(Context context) { calls.add("userInfo"); }
        public void jumpDuiaStudyRoomProgram(Context context) { calls.add("studyRoom"); }
        public void jumpIntegralTkPkProgram(Context context) { calls.add("tkPk"); }
        public void jumpWXProgram(Context context, String wxPath) { calls.add("wx " + wxPath); }
    }

    /** Starts the program, signs the user in and gives the points module a host callback. */
    static FragmentActivity start(HostCallBack host) throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        // Reset on every start, so each test begins from a reset points state.
        server().reset();
        UserInfoEntity user = new UserInfoEntity();
        user.setId(UID);
        // The token is built from the ID, so UID 7 gives "token-7".
        user.setLoginToken("token-" + UID);
        user.setMobile("13800001234");
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        IntgHelper.getInstance().setIntgCallBack(host);
        com.evdanix.frame.SkuFacade.setSkuId(main, 1);
        com.evdanix.frame.SkuFacade.setSkuName(main, "初级会计");
        return main;
    }

    static IntegralEndpoints.State server() {
        // Calls StandInServer.start() on every access and reads the points state from what it
        // returns.
        return IntegralEndpoints.state(StandInServer.start());
    }

    /** Lets the requests answer and the main thread run what they posted. */
    static void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms real sleep and 100 ms of looper time add up to about 1 second
        // of wall time for background replies and 2 seconds of looper time for delayed posts.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** Builds the activity the last startActivity asked for, as Android would. */
    static <T extends Activity> T startNext(Class<T> type) throws Exception {
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips intents with no component or another class. getNextStartedActivity takes each
        // intent off the queue, so skipped starts are gone for later calls.
        while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
            next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("no start of " + type.getName());
        }
        // Building from the recorded intent passes its extras on. setup takes the activity through
        // resume, and settle then lets its first requests finish.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Only top-level fragments and one level of their children are searched; anything deeper
        // gives null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (DialogFragment) f;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) return (DialogFragment) c;
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    static View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        // Measures 1080 wide and at most 4000 high so the list lays out its rows. Only rows that
        // fit in that height become children, so a row further down is reported as missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            // List.contains compares whole strings, so the row must show exactly this text; the
            // first matching child wins.
            if (AppStart.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The message lists every text in the list, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + AppStart.texts(list));
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // null when no toast has been shown since the last reset.
        if (toast == null) return null;
        View view = toast.getView();
        // A toast with a custom view is read as that view's texts joined by spaces; a plain toast
        // gives Robolectric's recorded text.
        return view != null ? String.join(" ", AppStart.texts(view)) : ShadowToast.getTextOfLatestToast();
    }
}
