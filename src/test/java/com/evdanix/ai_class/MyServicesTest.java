/*
 * Robolectric tests for the class service grid built from a server status bean, and for what a
 * service does when executed. Tests that execute services register this instance on the default
 * EventBus, so onEvent collects each MyServiceEvent into the events list. They unregister before
 * asserting on that list. The last test launches the app host, opens ServiceStatusActivity for a
 * class with no service, taps its button and checks the toast text.
 */
package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.ui_new.course_home.ServiceStatusActivity;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.DropoutNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.MyServiceUtilsNew;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyServicesTest {

    /**
     * Collects events only while this instance is registered on EventBus. JUnit makes a new
     * instance per test, so each test starts with an empty list.
     */
    private final List<MyServiceEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MyServiceEvent event) {
        events.add(event);
    }

    /**
     * Keeps the grid's order, so tests can compare whole ordered lists rather than membership.
     */
    private static List<String> aliases(List<AbsServiceNew> services) {
        List<String> names = new ArrayList<>();
        for (AbsServiceNew s : services) names.add(s.getAlias());
        return names;
    }

    @Test
    public void serverHideListAndStatesShapeTheGrid() {
        // Gson builds the bean from a JSON literal whose hide list names "rebuild". The expected
        // grid below has no rebuild entry.
        ClassServiceAndStatusBean bean = new Gson().fromJson(
                "{\"hide\":[\"rebuild\"],\"dropout\":1,\"classDropOutStatus\":0,\"close\":0,\"closeReason\":\"班级未结课\"}",
                ClassServiceAndStatusBean.class);
        // A bare ClassListBean gives the grid no class-specific data beyond its defaults.
        List<AbsServiceNew> grid = MyServiceUtilsNew.getServicesFromApi(bean, new ClassListBean());
        // no host hooks: no points centre, no device check; the server hid rebuild
        assertEquals(java.util.Arrays.asList("class_notice", "change", "queryResult", "dropout", "close_class", "consult"), aliases(grid));

        EventBus.getDefault().register(this);
        // Looks up dropout by alias rather than a fixed index, so the check holds if other entries
        // move.
        grid.get(aliases(grid).indexOf("dropout")).execute(RuntimeEnvironment.getApplication());
        EventBus.getDefault().unregister(this);
        // Only the first recorded event is checked. Its code must equal the constant the dropout
        // service posts.
        assertEquals(6684688, events.get(0).getCode());
    }

    @Test
    public void pastClassOrClosedServiceDoesNotOpen() {
        // A closed service (isOpen 0) is executed once as is, then again after being marked past.
        // Neither call may post an event.
        DropoutNew dropout = new DropoutNew();
        dropout.setIsOpen(0);
        EventBus.getDefault().register(this);
        dropout.execute(RuntimeEnvironment.getApplication());
        dropout.setPast(true);
        dropout.execute(RuntimeEnvironment.getApplication());
        EventBus.getDefault().unregister(this);
        assertTrue(events.isEmpty());
        // An empty bean has no hide list, and it yields seven services.
        assertEquals(7, MyServiceUtilsNew.getServicesFromApi(new ClassServiceAndStatusBean(), new ClassListBean()).size());
    }

    @Test
    public void serviceStatusPageWithoutServiceSaysSo() throws Exception {
        AppStart.launch();
        ClassListBean classBean = new ClassListBean();
        classBean.setHasService(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceStatusActivity.class).putExtra("classListBean", classBean);
        // setup() runs the activity through create, start and resume, so the button is laid out
        // and clickable.
        ServiceStatusActivity activity = Robolectric.buildActivity(ServiceStatusActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_bt).performClick();
        // Runs work posted to the main looper by the click, so the toast exists before it is read.
        ShadowLooper.idleMainLooper();
        // The page must stay open after the tap and show only the toast.
        assertFalse(activity.isFinishing());
        // AppStart.texts reads the text shown inside the latest toast's view.
        assertEquals(java.util.Collections.singletonList("暂未开通教务服务"), AppStart.texts(ShadowToast.getLatestToast().getView()));
    }
}
