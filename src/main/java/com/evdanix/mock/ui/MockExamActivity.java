/*
 * Shows one open mock and what hangs off it. onCreate reads type, mockId and workClass from the
 * intent and asks activityPresenter for the open mock. When showOpenMockExam delivers it, its
 * class id drives two more loads: examPresenter fetches the class's mock exams and openPresenter
 * fetches the ongoing open mocks. Row actions come back through onClick, and ongoing rows through
 * onItemClick. A sign-up goes through activityPresenter, and its success reloads the exam list.
 * The three presenters share this activity as their view and are detached together in onDestroy.
 */
package com.evdanix.mock.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.SkuFacade;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.mock.utils.AnswerPageNavigator;
import com.evdanix.mock.view.MockActivityView;
import com.evdanix.mock.view.MockExamView;
import com.evdanix.mock.view.OpenMockView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix_mock.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.mock.presenter.MockExamPresenter;
import k.d.c.ui.MockExamAdapter;
import k.d.c.ui.OnGoingMockAdapter;

/**
 * The page of one open mock (or assessment) reached from the home tip: the mock, its class's mock
 * exams (sign up, start, continue, report, download the paper) and the ongoing open mocks. Papers open
 * in the answer page with the work class the home chose (0 no limit, 1 the exam's limits).
 */
public class MockExamActivity extends FragmentActivity implements MockActivityView, MockExamView, ClickListener, OnGoingMockAdapter.OnItemClickListener2 {

    /**
     * Passed unchanged as the last argument of every answer-page jump; it is 0 when the extra is
     * missing.
     */
    private int type;
    private int mockId;
    private int workClass;
    /**
     * Set in showOpenMockExam before the exam list is requested, so row clicks and onMockSubmitted
     * already see the class's id.
     */
    private int classId;
    /**
     * One presenter per view role; the casts below name which of the activity's roles each one is
     * given.
     */
    private MockExamPresenter activityPresenter;
    private MockExamPresenter examPresenter;
    private MockExamPresenter openPresenter;
    private TextView titleView;
    private TextView stateView;
    private TextView countView;
    private ListView examList;
    private View ongoingLayout;
    private OnGoingMockAdapter ongoingAdapter;
    private ProgressDialog shareLoading;

    public static Intent intent(Context context, int type, int mockId, int workClass) {
        // FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, which cannot start an
        // activity in its own task.
        return new Intent(context, MockExamActivity.class)
                .putExtra("type", type)
                .putExtra("mockId", mockId)
                .putExtra("workClass", workClass)
                .addFlags(context instanceof android.app.Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mock_activity_exam);
        type = getIntent().getIntExtra("type", 0);
        mockId = getIntent().getIntExtra("mockId", 0);
        workClass = getIntent().getIntExtra("workClass", 0);
        titleView = findViewById(R.id.mock_title);
        stateView = findViewById(R.id.mock_state);
        countView = findViewById(R.id.mock_count);
        examList = findViewById(R.id.mock_exam_list);
        ongoingLayout = findViewById(R.id.mock_ongoing_layout);
        RecyclerView ongoingList = findViewById(R.id.mock_ongoing_list);
        ongoingList.setLayoutManager(new LinearLayoutManager(this));
        ongoingAdapter = new OnGoingMockAdapter(this, this);
        ongoingList.setAdapter(ongoingAdapter);

        activityPresenter = new MockExamPresenter((MockActivityView) this);
        examPresenter = new MockExamPresenter((MockExamView) this);
        // The ongoing presenter gets its own view, so its loading state toggles only the ongoing
        // section. That section shows for state 1 and is hidden while loading, empty or failed,
        // instead of writing to stateView.
        openPresenter = new MockExamPresenter(new OpenMockView() {
            @Override
            public void setLoadingLayoutState(int state) {
                ongoingLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void showOpenMockExamList(List<OpenMockExamListBean> list) {
                ongoingAdapter.replaceItems(list);
            }
        });
        // Only the open mock is requested here; the other two loads wait for its class id.
        activityPresenter.loadOpenMockExam(mockId);
    }

    /** 0 loading, 1 content, 2 empty, 3 failed. */
    @Override
    public void setLoadingLayoutState(int state) {
        // This one method serves both MockActivityView and MockExamView, so both presenters write
        // to stateView. For example, state 2 shows "暂无模考", and any value other than 0, 1 or 2
        // shows the failure text.
        stateView.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        stateView.setText(state == 0 ? "加载中…" : state == 2 ? "暂无模考" : "加载失败");
    }

    @Override
    public void showOpenMockExam(OpenMockExamBean exam, Map<Long, TextDownBean> downloadedMap) {
        classId = exam.getClassId();
        titleView.setText(exam.getName());
        examPresenter.loadClassMockExams(classId);
        openPresenter.loadOpenMockExamList(classId);
    }

    @Override
    public void showMockExams(List<ClassMockExamsBean> exams, Map<Long, TextDownBean> downloadedMap) {
        // A null list clears the adapter so no stale rows stay; an empty list still gets an
        // adapter.
        if (exams == null) {
            examList.setAdapter(null);
            return;
        }
        // The activity is also the row listener, so each row's action click arrives in onClick.
        examList.setAdapter(new MockExamAdapter(this, exams, downloadedMap, -1, false, workClass, this));
    }

    /** A row's action: sign up, or open its paper (recorded as started). */
    @Override
    public void onClick(View view) {
        // The tag is the exam the row helper set on the action view, so only views bound that way
        // may reach here.
        ClassMockExamsBean exam = (ClassMockExamsBean) view.getTag();
        // Appointment 0 means not signed up, the case getActionText labels "立即报名"; success arrives
        // in onMockSubmitted.
        if (exam.getAppointment() == 0) {
            activityPresenter.notifyMockSubmitted(classId, (int) exam.getId());
            return;
        }
        ClassMockExamRecordBean record = exam.getClassMockExamRecordBean();
        // The start is reported before the answer page opens; with no record, an empty string goes
        // as the record argument.
        activityPresenter.reportMockExam((int) exam.getId());
        AnswerPageNavigator.openMockExam(String.valueOf(exam.getId()), SkuFacade.getSkuId2(this), workClass,
                record == null ? "" : record.getI(), exam.getExamEndTime(), type);
    }

    /** An ongoing open mock with a paper opens that paper. */
    @Override
    public void onItemClick(OpenMockExamListBean item) {
        // Rows without a paper, for example a live class alone with paperId 0, do nothing on
        // click.
        if (item.getPaperId() != 0) {
            ClassMockExamRecordBean record = item.getClassMockExamRecord();
            AnswerPageNavigator.openMockPaper(String.valueOf(item.getPaperId()), workClass, record == null ? "" : record.getI(),
                    SkuFacade.getSkuId2(this), 0, type);
        }
    }

    @Override
    public void showMockExamCount(Integer count) {
        // A null count prints "null", since String.valueOf takes it as an Object.
        countView.setText(String.valueOf(count));
    }

    @Override
    public void onMockSubmitted() {
        ToastUtils.showToastText("报名成功");
        // The reload refreshes each row's action from "立即报名" to its signed-up text.
        examPresenter.loadClassMockExams(classId);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showShareLoading() {
        // Each call makes a new dialog, and only the latest is kept for hideShareLoading.
        shareLoading = new ProgressDialog();
        shareLoading.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (shareLoading != null) {
            // Dismissing with state loss allowed keeps it from failing after the activity's state
            // has been saved.
            shareLoading.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> copywritings) {
        CourseLivingRedDialog.getInstance(true, true, Gravity.CENTER).setData(copywritings).show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onDestroy() {
        // All three presenters are detached before super.onDestroy.
        activityPresenter.detachView();
        examPresenter.detachView();
        openPresenter.detachView();
        super.onDestroy();
    }
}
