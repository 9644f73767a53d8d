/*
 * Shows one filtered tab of the student's classes in a RecyclerView, with the banner list, when
 * non-empty, as the first row. Class data comes from ClassHomePresenter through the HomeView
 * methods and from ClassListDataNewEvent on the EventBus; both go through showClassList, which
 * filters by the tab index. Each update rebuilds dataList and refreshes the adapter. A single
 * state text serves the loading, empty and error messages.
 */
package com.evdanix.ai_class.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.ui.home.adapter.ClassListAdapter;
import com.evdanix.ai_class.ui.home.contract.HomeView;
import com.evdanix.ai_class.ui.home.event.ClassListDataNewEvent;
import com.evdanix.ai_class.ui.home.presenter.ClassHomePresenter;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.view.BaseBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the class list ("intent_int_index": 0 all classes, otherwise the classes whose
 * class-course type is that index): the banner row, then the student's class cards.
 */
public class ClassListDataNewFragment extends Fragment implements HomeView, OnItemClickListener<Object>, BaseBanner.OnItemClickL {
    private ClassHomePresenter presenter;
    private ClassListAdapter adapter;
    /**
     * Final and handed to the adapter, so it is changed in place rather than replaced; the adapter
     * reads this same list.
     */
    private final List<Object> dataList = new ArrayList<>();
    /**
     * Holds the classes left after the tab filter; it starts empty, so the state checks work
     * before the first load.
     */
    private List<ClassListBean> classes = new ArrayList<>();
    private List<BannerEntity> banners;
    private RecyclerView recyclerView;
    private TextView stateText;
    private TextView tipText;
    private int index;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ai_fragment_class_list_data, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Missing arguments mean tab 0, which shows every class.
        index = getArguments() == null ? 0 : getArguments().getInt("intent_int_index");
        recyclerView = view.findViewById(R.id.ai_rv_class_list);
        stateText = view.findViewById(R.id.ai_tv_class_list_state);
        tipText = view.findViewById(R.id.ai_tv_class_list_tip);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ClassListAdapter(getContext(), dataList, this, this);
        recyclerView.setAdapter(adapter);
        presenter = new ClassHomePresenter(this);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        presenter.loadClassInfo();
        presenter.loadClassAd();
        // The loads start only after the adapter and presenter exist, because their results call
        // back into rebuild.
        presenter.loadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClassListDataNewEvent event) {
        showClassList(event.getDatas());
    }

    /**
     * When present, the banner list takes position 0 as a single item, so the adapter sees a mixed
     * list. The state text shows whenever no class passes the filter, whether or not there are
     * banners.
     */
    private void rebuild() {
        dataList.clear();
        if (banners != null && !banners.isEmpty()) {
            dataList.add(banners);
        }
        dataList.addAll(classes);
        adapter.notifyDataSetChanged();
        stateText.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showClassList(List<ClassListBean> classList) {
        List<ClassListBean> shown = new ArrayList<>();
        if (classList != null) {
            for (ClassListBean bean : classList) {
                // Tab 0 keeps every class; tab 3, say, keeps only classes of class-course type 3.
                if (index == 0 || bean.getClassCourseType() == index) {
                    shown.add(bean);
                }
            }
        }
        // Replaced, not merged, so each delivery fully defines the tab's classes.
        classes = shown;
        // The empty message is set before rebuild, which decides whether it shows.
        stateText.setText("暂无班级");
        rebuild();
    }

    @Override
    public void showBanners(List<BannerEntity> bannerEntityList) {
        banners = bannerEntityList;
        rebuild();
    }

    @Override
    public void showEmptyClassState() {
        // Drops only the banners; the classes stay as they were.
        banners = null;
        rebuild();
    }

    @Override
    public void hideEmptyClassState() {
    }

    @Override
    public void showLoading() {
        stateText.setText("加载中...");
        // The loading text shows only while no class is listed, so a reload over shown classes
        // stays silent.
        stateText.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoading() {
        stateText.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideRefresh() {
    }

    @Override
    public void showLoadError() {
        // With classes already shown, a load error leaves them and the state text unchanged.
        if (classes.isEmpty()) {
            stateText.setText("网络连接失败");
            stateText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoNet() {
        // No network shows the loading text rather than an error.
        showLoading();
    }

    @Override
    public void showNetErrorState() {
        showLoadError();
    }

    @Override
    public void setBannerVisible(boolean visible) {
    }

    @Override
    public void setTipVisible(boolean visible) {
        tipText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showClassWithExtraInfo(ClassListBean classListBean, CourseExtraInfoBean infoBean) {
    }

    @Override
    public void showClassWithMockExam(ClassListBean classListBean, MockExamBean mockExamBean) {
    }

    @Override
    public void showCourseLink(long classCode, String url) {
    }

    @Override
    public void hideNoData() {
        stateText.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
        if (classes.isEmpty()) {
            stateText.setText("暂无班级");
            stateText.setVisibility(View.VISIBLE);
        }
    }

    /** Today's live or recorded course opens with its extra info; other actions load the class. */
    @Override
    public void OnItemClick(int position, Object item, int action) {
        ClassListBean bean = (ClassListBean) item;
        // These two action codes load the extra info; any other code loads the class. item must be
        // a ClassListBean, or the cast throws.
        if (action == 0x00FF0102 || action == 0x00FF0105) {
            presenter.loadExtraInfo(bean);
        } else {
            presenter.loadClassData(bean);
        }
    }

    @Override
    public void onItemClick(int position) {
    }
}
