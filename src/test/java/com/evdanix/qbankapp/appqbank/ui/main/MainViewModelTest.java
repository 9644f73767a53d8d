/*
 * Tests MainViewModel on the main screen. Its big exam-category list comes from StandInServer, and
 * when the server refuses, the list comes from the cache. The home's mock-exam tip appears for the
 * current sku's open mock and starts MockExamActivity when tapped. A request to start a closed
 * mock shows a toast instead. ViewModelProvider(main) returns the model instance kept in the
 * activity's store, so the test drives the same model the screen observes.
 */
package com.evdanix.qbankapp.appqbank.ui.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evdanix.frame.SkuFacade;
import com.evdanix.qbankapp.appqbank.R;

import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.qbankapp.appqbank.receiver.QbankReceiverTest;
import com.evdanix.qbankapp.appqbank.ui.main.viewmodel.MainViewModel;
import com.evdanix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import com.evdanix.mock.ui.MockExamActivity;

@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {

    @Test
    public void examCategoriesComeFromTheServerAndFromTheCacheWhenItRefuses() throws Exception {
        AQbankMainActivity main = (AQbankMainActivity) AppStart.launch();
        MainViewModel model = new ViewModelProvider(main).get(MainViewModel.class);
        // The list loaded during launch fills the LiveData asynchronously, so the test waits for a
        // non-null value.
        AppStart.await(() -> model.getBigMainLiveData().getValue() != null);
        assertEquals("会计初级", model.getBigMainLiveData().getValue().get(0).getSkuName());

        // From now on, the category endpoint throws Refused with a message instead of answering.
        StandInServer.start().on("appSku/getBigMainList", p -> {
            throw new StandInServer.Refused("维护中");
        });
        // Clearing the value first means the await below only passes once the reload has published
        // a new list.
        model.getBigMainLiveData().setValue(null);
        model.loadBigMainList();
        AppStart.await(() -> model.getBigMainLiveData().getValue() != null);
        List<BigMainBean> cached = model.getBigMainLiveData().getValue();
        // The list published after the refusal is expected to be the cached one: two entries, with
        // the second naming the other exam category.
        assertEquals(2, cached.size());
        assertEquals("教师资格", cached.get(1).getSkuName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theHomesMockTipStartsTheMockAndAClosedMockSaysSo() throws Exception {
        // Mock 9 belongs to the app's current sku and is open (mock 1). Mock 10 belongs to sku 2
        // and is closed (mock 0). The map is cleared first so only these two exist.
        Map<Integer, Map<String, Object>> mocks = (Map<Integer, Map<String, Object>>) StandInServer.start().state.get("mocks");
        mocks.clear();
        mocks.put(9, Map.of("sku", (int) SkuFacade.getSkuId2(RuntimeEnvironment.getApplication()), "mock", 1, "estimate", 0, "mockLimit", 0));
        mocks.put(10, Map.of("sku", 2, "mock", 0, "estimate", 0, "mockLimit", 0));
        AQbankMainActivity main = (AQbankMainActivity) AppStart.launch();
        TextView tip = main.findViewById(R.id.aqbank_main_mock_tip);
        // The tip only becomes visible once the mock data has loaded, so the test waits for it.
        AppStart.await(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("模考进行中，点击参加", tip.getText().toString());

        // Drains earlier starts, so only starts caused by the tap are collected below.
        QbankReceiverTest.started();
        tip.performClick();
        java.util.List<String> seen = new java.util.ArrayList<>();
        // started() drains the queue on every poll, so each poll's names are kept in seen. A start
        // that happened between polls is not lost this way.
        AppStart.await(() -> {
            seen.addAll(QbankReceiverTest.started());
            return seen.contains(MockExamActivity.class.getName());
        });
        // Asking to start mock 10, the closed one, should show the "not open yet" toast and start
        // nothing.
        new ViewModelProvider(main).get(MainViewModel.class).startMockOrEstimate(main, 10, 1);
        AppStart.await(() -> "模考暂未开放".equals(ShadowToast.getTextOfLatestToast()));
    }
}
