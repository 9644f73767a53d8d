package com.evdanix.ai_class;

import static org.junit.Assert.assertEquals;

import com.evdanix.ai_class.report.presenter.ReportPresenter;
import com.evdanix.ai_class.ui_new.report.view.ReportView;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.qbankapp.appqbank.AppStart;
import com.evdanix.standin.AiClassEndpoints;
import com.evdanix.standin.StandInServer;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportPresenterTest {

    /** What the presenter showed, one line a call. */
    final List<String> shown = new ArrayList<>();
    /**
     * Each callback adds one line, so the tests wait on the list size and compare the whole call
     * sequence.
     */
    final ReportView view = new ReportView() {
        public void upView(List<?> list, int type, boolean noMore, boolean loadMore) { shown.add("rows " + list.size() + " noMore=" + noMore + " more=" + loadMore); }
        public void loadedTop(Map<Integer, String> indexes) { shown.add("headers " + indexes.size()); }
        public void emptyView() { shown.add("empty"); }
        public void noNetView() { shown.add("noNet"); }
    };

    /**
     * Sets the logged-in user to id 7 and student id 70, then returns class 801 with sku 1. The
     * endpoints are seeded under those ids.
     */
    static ClassListBean classOf(StandInServer server) {
        UserInfoEntity user = new UserInfoEntity();
        user.setId(7);
        user.setStudentId(70);
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        ClassListBean bean = new ClassListBean();
        bean.setClassId(801);
        bean.setSkuId(1);
        return bean;
    }

    @Test
    public void questionRecordsComeTenAPageAndAnEmptyPageEndsTheLoadingMore() throws Exception {
        StandInServer server = StandInServer.start();
        for (int i = 0; i < 12; i++) {
            // Twelve records under (7, 1), each dated one day before the previous, giving twelve
            // distinct report days.
            AiClassEndpoints.paperRecords(server, 7, 1).add(LearnReportTest.row("paperType", 2, "paperName", "第" + i + "章", "reportTime", 1700000000000L - i * 86400000L));
        }
        ClassListBean bean = classOf(server);
        ReportPresenter presenter = new ReportPresenter(view);
        // The false flag asks for the first page. It yields two lines: the rows and then the day
        // headers.
        presenter.loadByType(3, bean, false);
        AppStart.await(() -> shown.size() == 2);
        presenter.loadByType(3, bean, true);
        AppStart.await(() -> shown.size() == 4);
        // The third call returns an empty page, which yields one rows line with noMore true and no
        // headers line.
        presenter.loadByType(3, bean, true);
        AppStart.await(() -> shown.size() == 5);
        // each page's rows are headed by report day: 10 days, then 2
        assertEquals(List.of("rows 10 noMore=false more=false", "headers 10", "rows 2 noMore=false more=true", "headers 2",
                "rows 0 noMore=true more=true"), shown);
    }

    @Test
    public void noCourseRecordsShowTheEmptyViewOnlineAndTheNoNetworkViewOffline() throws Exception {
        StandInServer server = StandInServer.start();
        ClassListBean bean = classOf(server);
        // The only course record belongs to class 802 while the bean is class 801, so class 801
        // has nothing to show.
        AiClassEndpoints.courseRecords(server, 70).add(LearnReportTest.row("classId", 802, "classScheduleCourseId", 31));
        ReportPresenter presenter = new ReportPresenter(view);
        presenter.loadByType(0, bean, false);
        AppStart.await(() -> shown.size() == 1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same call must report noNet instead of empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        presenter.loadByType(0, bean, false);
        AppStart.await(() -> shown.size() == 2);
        assertEquals(List.of("empty", "noNet"), shown);
    }
}
