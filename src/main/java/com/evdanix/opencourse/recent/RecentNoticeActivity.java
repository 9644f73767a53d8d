/*
 * Lists recent open courses in one flat list: today's classes and the other recent ones are kept
 * in two source lists, and each list answer from the presenter rebuilds the shown list from both,
 * so the loads may finish in either order. The same flat list feeds the adapter, the date-header
 * decoration through titleAt, and OnItemClick, which reads the row at the tapped position. A row
 * action goes to the presenter, jumps into a live class, or opens OpenCourseDetailActivity with
 * the class as JSON.
 */
package com.evdanix.opencourse.recent;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.opencourse.R;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.opencourse.other.DateHeaderDecoration;
import com.evdanix.opencourse.other.OnItemClickListener2;
import com.evdanix.opencourse.other.OpenCourseHelper;
import com.evdanix.opencourse.recent.adapter.RecentNoticeAdapter;
import com.evdanix.opencourse.recent.contract.RecentView;
import com.evdanix.opencourse.recent.presenter.RecentNoticePresenter;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.openlive.util.LiveJumper;
import com.evdanix.tool_core.base.ShareView;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.utils.DateFormatHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 近期公开课: the open courses of the coming days under sticky date headers, today's live classes
 * first. A row subscribes or cancels (action 1), enters a living class (2) or a replay (3), or
 * opens the course's detail (0); the title bar shares the open-course page.
 */
public class RecentNoticeActivity extends AppCompatActivity implements RecentView, OnItemClickListener2<Object>, ShareView {

    /**
     * The shown rows, rebuilt by showList; the adapter and titleAt read this same list, so a
     * change must be followed by a notify.
     */
    private final List<Object> datas = new ArrayList<>();
    /**
     * The last answer of showRecentLives, kept so a later showOpenClasses can rebuild with it.
     */
    private final List<Object> recent = new ArrayList<>();
    /**
     * The last answer of showOpenClasses; its ids decide which recent classes are left out.
     */
    private final List<OpenClassesEntity> today = new ArrayList<>();
    /**
     * Share subscriptions from onShareSubscribe, disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecentNoticeAdapter adapter;
    private RecentNoticePresenter presenter;
    private View loadingView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oci_activity_recent_notice);
        loadingView = findViewById(R.id.oci_recent_loading);
        emptyView = findViewById(R.id.oci_recent_empty);
        findViewById(R.id.oci_recent_back).setOnClickListener(v -> finish());
        findViewById(R.id.oci_recent_share).setOnClickListener(v -> OpenCourseHelper.shareCourse(this, this));
        RecyclerView list = findViewById(R.id.oci_recent_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecentNoticeAdapter(this, datas, this);
        list.setAdapter(adapter);
        // The decoration asks titleAt for each row's header text.
        list.addItemDecoration(new DateHeaderDecoration(this, this::titleAt));
        presenter = new RecentNoticePresenter(this);
        // Two separate loads; each list answer calls showList, so the list is complete once both
        // have arrived.
        presenter.loadOpenClasses();
        presenter.loadNotices();
    }

    /** The date header over a row: the header text itself, or its class's day. */
    private String titleAt(int position) {
        // Positions outside the list, such as -1 or datas.size(), get an empty title rather than
        // an exception.
        if (position < 0 || position >= datas.size()) {
            return "";
        }
        Object item = datas.get(position);
        // A class maps to its start day, e.g. "03月05日"; any other row is shown as its own string
        // value.
        return item instanceof OpenClassesEntity
                ? DateFormatHelper.formatDate(((OpenClassesEntity) item).getStartDate(), "MM月dd日") : String.valueOf(item);
    }

    /** Today's classes first, then the other recent ones, each run of a day under its date. */
    private void showList() {
        // Cleared first, so repeated answers never double the rows.
        datas.clear();
        // Today's classes are ordered by sortByStatePriority before grouping, and come before the
        // rest.
        datas.addAll(OpenCourseHelper.groupByDate(OpenCourseHelper.sortByStatePriority(today)));
        java.util.Set<Long> todayIds = new java.util.HashSet<>();
        for (OpenClassesEntity entity : today) {
            todayIds.add(entity.getId());
        }
        List<OpenClassesEntity> others = new ArrayList<>();
        for (Object live : recent) {
            // A recent class that is also in today's list is skipped by id, so it appears once;
            // items in the recent list that are not classes are dropped here.
            if (live instanceof OpenClassesEntity && !todayIds.contains(((OpenClassesEntity) live).getId())) {
                others.add((OpenClassesEntity) live);
            }
        }
        datas.addAll(OpenCourseHelper.groupByDate(others));
        adapter.notifyDataSetChanged();
        // Empty only when both sources gave no classes.
        emptyView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.GONE);
        emptyView.setText(R.string.oci_load_failed);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubscribeChanged(int reason) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRecentLives(List<Object> lives) {
        recent.clear();
        // A null answer counts as no recent classes.
        if (lives != null) {
            recent.addAll(lives);
        }
        showList();
    }

    @Override
    public void showOpenClasses(List<OpenClassesEntity> openClasses) {
        today.clear();
        today.addAll(openClasses);
        showList();
    }

    @Override
    public void hideShareLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshComplete() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        emptyView.setText(R.string.oci_no_course);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> titles) {
        // A null list gives an empty message; otherwise one title per line.
        new AlertDialog.Builder(this)
                .setMessage(titles == null ? "" : TextUtils.join("\n", titles))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void showShareLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The adapter reports (row position, item, action): action 1 carries whether the row's class
     * is subscribed, the others the class itself.
     */
    @Override
    public void OnItemClick(int position, Object data, int action) {
        // The row is looked up in datas by position, so the adapter's positions must match this
        // list.
        OpenClassesEntity entity = (OpenClassesEntity) datas.get(position);
        switch (action) {
            case 1:
                // data is the row's subscribed flag: only Boolean TRUE passes 1; false, null or
                // any other value passes 0.
                presenter.updateSubscription(entity, Boolean.TRUE.equals(data) ? 1 : 0);
                break;
            case 2:
            case 3:
                // Living (2) and replay (3) share one jump; a Gson round trip turns the entity
                // into an OpenLive by matching field names.
                LiveJumper.INSTANCE.jump(new Gson().fromJson(new Gson().toJson(entity), OpenLive.class));
                break;
            default:
                // Any other action opens the detail screen, which parses this "open_course" extra
                // back.
                startActivity(new Intent(this, OpenCourseDetailActivity.class)
                        .putExtra("open_course", new Gson().toJson(entity)));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed before super so share work ends with the screen.
        disposables.dispose();
        super.onDestroy();
    }
}
