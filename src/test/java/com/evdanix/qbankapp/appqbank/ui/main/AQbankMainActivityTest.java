/*
 * Tests the main screen, AQbankMainActivity. It checks the tab bar and which fragment shows for
 * each tab. It checks the privacy prompt and the guide that opens on a first start, where an exam
 * category is picked. It checks that the points tab needs a login, that the "me" tab opens
 * settings, and that a new-user welfare event opens a chat. Each test starts from AppStart.launch.
 * Started activities are read from Robolectric's queue, and tab state is read through
 * AQbankTabLayout.getCurrentTag. The guide test swaps RxJava's computation scheduler for a
 * TestScheduler, and resets the RxJava plugins at its end.
 */
package com.evdanix.qbankapp.appqbank.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout;

import android.content.Intent;

import com.evdanix.puwmanager.newuserwelfare.event.NewUserWelfareClickEvent;
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import com.evdanix.guide.activity.GuideActivity;
import com.evdanix.module_frame.integral.IntegralAExportHelper;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AQbankMainActivityTest {

    @Test
    public void startsOnHomeTabAndSwitchesTabs() throws Exception {
        Activity activity = AppStart.launch();
        assertTrue(activity instanceof AQbankMainActivity);
        AQbankTabLayout tabs = activity.findViewById(R.id.aqbank_main_tab);
        // The four tab labels are home, course, points and me, and the screen opens on
        // "tag_tab_home".
        assertTrue(AppStart.texts(tabs).containsAll(java.util.Arrays.asList("首页", "课程", "积分", "我的")));
        assertEquals("tag_tab_home", tabs.getCurrentTag());

        activity.findViewById(R.id.aqbank_main_tab_ll_course).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("tag_tab_course", tabs.getCurrentTag());
        // Switching tabs hides the old fragment rather than removing it, so both can still be
        // found by tag.
        Fragment home = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("tag_tab_home");
        Fragment course = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("tag_tab_course");
        assertTrue(home.isHidden());
        assertFalse(course.isHidden());
    }

    @Test
    public void acceptingPrivacyOnAFirstStartOpensTheGuide() throws Exception {
        Activity activity = AppStart.launch();
        // Nothing may start before privacy is accepted; the guide starts only after acceptPrivacy.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        AppStart.acceptPrivacy();
        ShadowLooper.idleMainLooper();
        assertEquals(GuideActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** In the guide opened at the first start, the second exam category is picked: it becomes the app's, with its name. */
    @Test
    public void aCategoryPickedInTheGuideBecomesTheAppsCategoryWithItsName() throws Exception {
        // Routing the computation scheduler to a TestScheduler lets the loop below move the
        // guide's timed steps forward by itself, with no real waiting.
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Activity main = AppStart.launch();
        AppStart.acceptPrivacy();
        GuideActivity guide = org.robolectric.Robolectric.buildActivity(GuideActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        // The guide asks two questions in turn, and each gets the option at adapter position 1,
        // the second option.
        for (String question : new String[]{"你现在的身份是？", "你要备考哪个考试？"}) {
            // 120 steps of 50 ms give 6,000 ms of virtual time. Each step moves both the RxJava
            // clock and the main looper, so delays that are chained across the two clocks both
            // run.
            for (int t = 0; t < 6000; t += 50) {
                clock.advanceTimeBy(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            java.util.List<Fragment> shown = guide.getSupportFragmentManager().getFragments();
            // The question pop is taken as the fragment added most recently.
            android.view.View pop = shown.get(shown.size() - 1).requireView();
            assertEquals(question, AppStart.texts(pop).get(0));
            androidx.recyclerview.widget.RecyclerView options = pop.findViewById(com.evdanix.guide.R.id.guide_pop_options);
            // The options list must be laid out before findViewHolderForAdapterPosition can return
            // a holder for position 1.
            options.measure(0, 0);
            options.layout(0, 0, 1080, 1920);
            options.findViewHolderForAdapterPosition(1).itemView.performClick();
        }
        ShadowLooper.idleMainLooper();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Picking the second exam category is expected to make sku 2 the app's sku, with its name
        // stored too.
        assertEquals(2, com.evdanix.frame.SkuFacade.getSkuId2(app));
        assertEquals("教师资格", com.evdanix.frame.SkuFacade.getSkuName(app));
        io.reactivex.plugins.RxJavaPlugins.reset();
    }

    @Test
    public void thePointsTabAsksASignedOutUserToLogInAndShowsThePointsCentreOtherwise() throws Exception {
        FragmentActivity main = (FragmentActivity) AppStart.launch();
        AQbankTabLayout tabs = main.findViewById(R.id.aqbank_main_tab);
        main.findViewById(R.id.aqbank_main_tab_ll_integral).performClick();
        ShadowLooper.idleMainLooper();
        // A signed-out tap leaves the selected tab on home and starts LoginActivity instead.
        assertEquals("tag_tab_home", tabs.getCurrentTag());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        Thread.sleep(2000); // the tab bar lets one tap a second through (its timer may run late on a busy machine)
        main.findViewById(R.id.aqbank_main_tab_ll_integral).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("tag_tab_integral", tabs.getCurrentTag());
        Fragment points = main.getSupportFragmentManager().findFragmentByTag("tag_tab_integral");
        // The shown fragment must be of the class that IntegralAExportHelper hands out for the
        // points centre.
        assertEquals(IntegralAExportHelper.getInstance().getIntegralCenterFragment(false).getClass(), points.getClass());
    }

    @Test
    public void theMeTabOpensTheSettings() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.aqbank_main_tab_ll_me).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AQbankSettingActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTappedNewUserWelfareImageOpensTheChatItNames() throws Exception {
        Activity main = AppStart.launch();
        // The started intent is read right after post, without idling the looper, so the chat must
        // start during delivery of the event.
        EventBus.getDefault().post(new NewUserWelfareClickEvent("xn_welfare_7"));
        Intent chat = Shadows.shadowOf(main).getNextStartedActivity();
        // The event's argument must reach the chat as the "source" entry of the CLIENT_INFO map.
        assertEquals("xn_welfare_7", ((java.util.Map<String, String>) chat.getSerializableExtra(MQConversationActivity.CLIENT_INFO)).get("source"));
    }
}
