/*
 * Helpers shared by the course tests. start launches the app, sets sku 1, signs in a user by id
 * and returns a running server. host adds a fragment to a fresh activity. waitFor polls a
 * condition while running the main looper. findText searches the visible view tree for a text.
 * Tests call start before host, so the fragment loads with the chosen user.
 */
package com.android.duia.courses;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.frame.SkuFacade;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starting the program for the course tests, signing a user in, and waiting on the stand-in server. */
public final class CoursesTestSupport {

    public static StandInServer start(int userId) throws Exception {
        AppStart.launch();
        SkuFacade.setSkuId(RuntimeEnvironment.getApplication(), 1);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(userId);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        // Tests use the returned server to seed and inspect its state map.
        return StandInServer.start();
    }

    /** Runs the main looper (and its clock) until done, for requests on the io threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Tries at most 300 times, sleeping 30 ms each time so io threads can answer, then
        // advancing the looper clock 50 ms. That is about 9 s of real time. On time-out it returns
        // quietly, so callers assert afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously. The idle call then runs work it posted, such
        // as the first load.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The first view under root showing exactly this text, or null. */
    public static View findText(View root, String text) {
        // Searches depth-first in child order. A view that is not VISIBLE is skipped together with
        // everything under it.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
