/*
 * Drives the customer-service chat activity against StandInServer with a controlled clock. setUp
 * runs RxJava io work at once on the calling thread and routes computation scheduling to a
 * TestScheduler, which advance moves together with the main looper in 50 ms slices. configure
 * installs a router that records each host call as a string, and openChat starts a chat for a sku
 * and builds its activity. types and tapOption read and tap rows by view type, where 11 marks the
 * option list. tearDown destroys each opened activity, resets RxJava and removes the server
 * entries the tests may write.
 */
package com.example.duia_customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.StandInServer;
import com.example.duia_customerService.helper.ChatRouterProvider;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.model.misc.Reserved;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {
    /**
     * Virtual clock for RxJava computation work. It moves only when advance calls advanceTimeBy,
     * so timed chat steps run at known points.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Records each router call as text such as "login <optionIds> <chatId>", which tests compare
     * with the expected calls in order.
     */
    private final List<String> host = new ArrayList<>();
    private StandInServer server;
    private Application app;
    /**
     * Every controller built by a test, so tearDown can pause, stop and destroy each one
     * afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        server = StandInServer.start();
        AppStart.launch();
        app = RuntimeEnvironment.getApplication();
        // A fresh user entity is set, so each test starts without the id and mobile that signIn
        // fills in.
        LoginUserInfoHelper.getInstance().setUserInfo(new UserInfoEntity());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        // These keys hold data a test seeded or the chat wrote. Removing them keeps the next test
        // from seeing this test's entries.
        server.state.remove("guide.enterprises");
        server.state.remove("guide.sales");
        server.state.remove("guide.consultations");
        server.state.remove("guide.chat." + ChatRouterProvider.getDefaultSkuId());
    }

    /** What the shell does at start (see the report): the chat module with the host's router. */
    private void configure() {
        // Configures the chat module with 1 and a router whose four callbacks append to host.
        // Idling the looper lets work posted to the main thread finish before the test goes on.
        router.INSTANCE.configure(1, new router.ChatRouter() {
            public void openLink(Context context, String link) { host.add("link " + link); }
            public void openLinkWithCode(Context context, String link, int code) { host.add("code " + link + " " + code); }
            public void openLinkWithTitle(Context context, String link, String title) { host.add("title " + link + " " + title); }
            public void login(Bundle extra) { host.add("login " + extra.getString("optionIds") + " " + extra.getString("chatId")); }
        });
        ShadowLooper.idleMainLooper();
    }

    private ActivityController<CustomerServiceActivity> openChat(int sku) {
        ChatRouterProvider.startChat(app, sku, "position_test", "scene_test", "学习顾问");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // startChat may start other activities first, so intents are popped until the chat
        // activity's intent appears. If none does, getNextStartedActivity returns null and the
        // loop throws a NullPointerException.
        while (!CustomerServiceActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        ActivityController<CustomerServiceActivity> controller = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup();
        opened.add(controller);
        advance(5000);
        return controller;
    }

    private void advance(long millis) {
        // Steps in 50 ms slices so clock and looper stay in step: 6000 ms is 120 slices. A length
        // that is not a multiple of 50 is rounded up, so 120 ms runs 3 slices, 150 ms.
        for (long t = 0; t < millis; t += 50) {
            clock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private RecyclerView chat(CustomerServiceActivity activity) {
        return activity.findViewById(R.id.main_recyclerview);
    }

    private List<Integer> types(CustomerServiceActivity activity) {
        List<Integer> types = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = chat(activity).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    /** Taps option `index` of the chat's first option list. */
    private void tapOption(CustomerServiceActivity activity, int index) {
        // Finds the first row of type 11 and taps the option at index in its nested list through
        // its cl view. If no such row is laid out, the view holder is null and this throws.
        RecyclerView options = chat(activity).findViewHolderForAdapterPosition(types(activity).indexOf(11)).itemView.findViewById(R.id.tv_recyclerview);
        options.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.cl).performClick();
    }

    private void signIn(String mobile) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(88);
        user.setMobile(mobile);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void consultationAsksForLoginThenRecordsTheConsultAndShowsTheSalesCards() throws Exception {
        configure();
        assertTrue(ChatRouterProvider.isSupported(5));
        ActivityController<CustomerServiceActivity> controller = openChat(5);
        CustomerServiceActivity activity = controller.get();
        assertTrue(AppStart.texts(activity.getWindow().getDecorView()).contains("学习顾问"));
        // The chat opens with three rows of view types 0, 30 and 11, the last being the option
        // list.
        assertEquals(java.util.Arrays.asList(0, 30, 11), types(activity));

        tapOption(activity, 0);
        advance(6000);
        // Tapping the first option with no signed-in mobile asks the host to log in, with
        // optionIds 11 and a chat id of 1000 plus the default sku. For example, a default sku of 1
        // gives 1001.
        String chatId = String.valueOf(1000 + ChatRouterProvider.getDefaultSkuId());
        assertEquals(Collections.singletonList("login 11 " + chatId), host);

        // the login module signs the user in and says so; back on the chat the consultation goes on
        signIn("13900000088");
        // The Reserved event and the pause/resume pair together model coming back from the login
        // page. Ten seconds later, rows of types 31 and 24 must be present.
        EventBus.getDefault().post(new Reserved());
        controller.pause().resume();
        advance(10000);
        assertTrue(types(activity).containsAll(java.util.Arrays.asList(31, 24)));
        // The sales record for this mobile is read from server state, and its salesPhone must be
        // shown on screen.
        Map<String, Object> sales = ((Map<String, Map<String, Object>>) server.state.get("guide.sales")).get("13900000088");
        assertTrue(AppStart.texts(activity.getWindow().getDecorView()).contains(sales.get("salesPhone")));

        // The consultation is written on another thread, so this waits up to five seconds of real
        // time for the list.
        for (int i = 0; i < 50 && server.state.get("guide.consultations") == null; i++) {
            Thread.sleep(100);
        }
        Map<String, Object> consult = ((List<Map<String, Object>>) server.state.get("guide.consultations")).get(0);
        assertEquals("econsult", consult.get("action"));
        assertEquals("13900000088", consult.get("mobile"));
        // optionIds inside extendParam is the string "11", the same ids the login call carried.
        assertEquals("11", ((Map<String, Object>) consult.get("extendParam")).get("optionIds"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aGridOfOneOptionShowsNoPicturesOfTheGridBeforeIt() {
        configure();
        openChat(5);
        // the exam guide answers with a grid of two options, each opening a grid of one
        Map<String, Object> chat = (Map<String, Object>) server.state.get("guide.chat." + ChatRouterProvider.getDefaultSkuId());
        Map<String, Object> root = (Map<String, Object>) ((Map<String, Object>) chat.get("chat")).get("dialogue");
        Map<String, Object> guide = (Map<String, Object>) ((List<Map<String, Object>>) root.get("options")).get(1).get("dialogue");
        Map<String, Object> leaf = ((List<Map<String, Object>>) guide.get("options")).get(0);
        guide.put("showType", 13);
        Map<String, Object> head = new java.util.LinkedHashMap<>(leaf);
        head.put("dialogue", new java.util.LinkedHashMap<>(guide));
        guide.put("options", java.util.Arrays.asList(head, head));
        // The chat is opened a second time after the edit, so the new activity works from the
        // changed tree.
        CustomerServiceActivity activity = openChat(5).get();
        tapOption(activity, 1);
        advance(10000);
        // Keeps the view holder of the first type-13 row and taps its cl view. It then rebinds
        // that same holder to the last type-13 row, as the list does when it reuses a row.
        RecyclerView.ViewHolder reused = chat(activity).findViewHolderForAdapterPosition(types(activity).indexOf(13));
        reused.itemView.findViewById(R.id.cl).performClick();
        advance(10000);
        // the row reused for the grid of one keeps no picture of the first grid
        chat(activity).getAdapter().bindViewHolder(reused, types(activity).lastIndexOf(13));
        // After rebinding, the holder's inner grid must hold no items, so nothing of the first
        // grid's options remains.
        assertEquals(0, ((RecyclerView) reused.itemView.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** A push tap, type 16 with a chat entry, while the home page shows: the chat page it opens, or null. */
    private Intent tapConsultPush(int entry) {
        // Sends the push-opened broadcast with a type 16 payload whose content is the entry number
        // and whose id is 600 plus it. It returns the first started intent for the chat activity,
        // skipping any others, or null if there is none.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"id\":\"" + (600 + entry) + "\",\"type\":\"16\",\"sku\":\"1\",\"title\":\"咨询\",\"content\":\"" + entry + "\",\"endTime\":\"0\"}"));
        ShadowLooper.idleMainLooper();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (CustomerServiceActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** From the start: the chat router that the Application configured with the server's entries; the consultant switch at 6. */
    @Test
    @SuppressWarnings("unchecked")
    public void consultFromTheStartOpensTheChatOfItsEntryAndTracksTheConsultation() throws Exception {
        // Sets the online param learning_consultant to 6 before privacy is accepted, then waits
        // until the config manager reports that value.
        com.evdanix.standin.StandIn.<Map<String, String>>get(server.state, "params").put("learning_consultant", "6");
        AppStart.acceptPrivacy();
        AppStart.await(() -> "6".equals(com.evdanix.onlineconfig.api.OnlineConfigManager.getInstance().getConfigValue(app, "learning_consultant")));
        signIn("13900000066");
        // the sales request names this device by its id
        String deviceId = com.evdanix.frame.AppInfoHelper.getDeviceId();
        assertFalse(deviceId.isEmpty());
        // The signed JSON built for sku 5 must carry the same device id, which Gson parses into a
        // Map to read.
        assertEquals(deviceId, new com.google.gson.Gson().fromJson(unnamed.CrmGatewayClient.buildSignedJson(5, "p", "s"), Map.class).get("deviceId"));

        // Entry 99 opens no chat while entry 5 does. The opened chat is then tapped and must show
        // a row of type 24 and record the consultation under this mobile.
        assertEquals(null, tapConsultPush(99));
        Intent chat = tapConsultPush(5);
        ActivityController<CustomerServiceActivity> controller = Robolectric.buildActivity(CustomerServiceActivity.class, chat).setup();
        opened.add(controller);
        advance(5000);
        tapOption(controller.get(), 0);
        advance(10000);
        assertTrue(types(controller.get()).contains(24));
        for (int i = 0; i < 50 && server.state.get("guide.consultations") == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("13900000066", ((List<Map<String, Object>>) server.state.get("guide.consultations")).get(0).get("mobile"));
    }

    @Test
    public void skuWhoseServiceHasNotMovedIsNotOffered() throws Exception {
        // Waits for the entries loaded at start so sku 5 is supported. It then serves one entry
        // with upState 0 and reconfigures, after which neither 5 nor 6 is supported.
        AppStart.await(() -> ChatRouterProvider.isSupported(5)); // the entries the Application loaded at start
        Map<String, Object> entry = new java.util.LinkedHashMap<>();
        entry.put("entId", 105);
        entry.put("entNumber", 5);
        entry.put("entName", "学习顾问5");
        entry.put("upState", 0);
        server.state.put("guide.enterprises", Collections.singletonList(entry));
        configure();
        assertFalse(ChatRouterProvider.isSupported(5));
        assertFalse(ChatRouterProvider.isSupported(6));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void incompleteSalesInfoOpensTheMiniProgramInstead() {
        // The sales record for this mobile has only isDefault and salesName. Tapping the first
        // option must call openLinkWithTitle once, with the mini-program page path and id, and add
        // no row of type 24.
        Map<String, Object> noQr = new java.util.LinkedHashMap<>();
        noQr.put("isDefault", 1);
        noQr.put("salesName", "王老师");
        Map<String, Object> sales = new java.util.LinkedHashMap<>();
        sales.put("13900000099", noQr);
        server.state.put("guide.sales", sales);
        configure();
        signIn("13900000099");
        CustomerServiceActivity activity = openChat(5).get();
        tapOption(activity, 0);
        advance(6000);
        assertEquals(1, host.size());
        assertTrue(host.get(0), host.get(0).startsWith("title pages/customerService/index?sku=") && host.get(0).endsWith(" gh_standin_mini"));
        assertFalse(types(activity).contains(24));
    }

    @Test
    public void examGuideOptionEchoesTheUserAndItsCardOpensTheLink() {
        configure();
        CustomerServiceActivity activity = openChat(5).get();
        RecyclerView.Adapter<?> adapter = chat(activity).getAdapter();
        List<String> inserted = new ArrayList<>();
        // Logs each insertion as start/count-after. The expected 3/4, 4/5, 5/6 means three
        // single-row inserts, each appended after the rows before it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "/" + adapter.getItemCount());
            }
        });
        tapOption(activity, 1);
        advance(6000);
        List<Integer> types = types(activity);
        // Tapping option 1 adds rows of types 1, 0 and 22 after the opening three.
        assertEquals(java.util.Arrays.asList(0, 30, 11, 1, 0, 22), types);
        // each new message is reported at its own row, the last one
        assertEquals(java.util.Arrays.asList("3/4", "4/5", "5/6"), inserted);
        advance(2000);
        assertTrue(AppStart.texts(activity.getWindow().getDecorView()).contains("我想了解报考"));
        // Tapping the card at position 5 must call openLink once with the exam guide path for the
        // default sku.
        chat(activity).findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.root).performClick();
        assertEquals(Collections.singletonList("link /exam/guide?sku=" + ChatRouterProvider.getDefaultSkuId()), host);
    }
}
