package com.evdanix.ai_class.ui_new.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.course.chapter.popup.ChapterPopupWindow;
import com.evdanix.ai_class.course.chapter.presenter.ClassChapterPresenter;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.ui_new.course.view.base.ClassCourseView;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A class's page (action "com.evdanix.ai_class.CLASS_HOME", extra "classListBean"): its
 * timetable by chapter, picked from the chapter popup; loading the timetable sets the class
 * reminders.
 */
public class ClassCourseActivity extends DActivity implements ClassCourseView {
    private ClassListBean classListBean;
    private ClassChapterPresenter presenter;
    private TitleView titleView;
    private TextView chapterText;
    private TextView stateText;
    private ListView courseList;
    private List<ChapterBean> chapters = new ArrayList<>();
    private int selectedChapter;
    private ChapterPopupWindow chapterPopup;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_class_course;
    }

    @Override
    public void initDataBeforeView() {
        classListBean = getIntent().getParcelableExtra("classListBean");
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        chapterText = FBIA(R.id.ai_tv_course_chapter);
        stateText = FBIA(R.id.ai_tv_course_state);
        courseList = FBIA(R.id.ai_lv_course_list);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, 10, 17, view -> finish())
                .setMiddleTitle(classListBean.getClassTypeTitle(), 18, R.color.cl_333333);
    }

    @Override
    public void initListener() {
        chapterText.setOnClickListener(v -> onClick(v));
    }

    @Override
    public void initDataAfterView() {
        presenter = new ClassChapterPresenter(this, null);
        presenter.loadChaptersFromLocal((int) classListBean.getSkuId(), classListBean.getClassId(), classListBean.getClassTypeId(),
                0, 0, 1, (int) classListBean.getSkuId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ai_tv_course_chapter && !chapters.isEmpty()) {
            chapterPopup = new ChapterPopupWindow(this, chapters, (parent, view, position, id) -> {
                selectedChapter = position;
                chapterPopup.selectChapter(position);
                chapterPopup.dismiss();
                showSelectedChapter();
            }, selectedChapter);
            chapterPopup.showAsDropDown(chapterText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachViews();
    }

    private void showSelectedChapter() {
        ChapterBean chapter = chapters.get(selectedChapter);
        chapterText.setText(chapter.getChapterName());
        List<String> rows = new ArrayList<>();
        if (chapter.getCourseList() != null) {
            for (CourseBean course : chapter.getCourseList()) {
                rows.add(course.getCourseName() + "  " + course.getCourseDate() + " " + course.getCourseStartTime() + "-" + course.getCourseEndTime());
            }
        }
        courseList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void showState(String text) {
        stateText.setText(text);
        stateText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChapters(List<ChapterBean> chapterList, int state) {
        if (state == 1 && chapterList != null && !chapterList.isEmpty()) {
            chapters = chapterList;
            if (selectedChapter >= chapters.size()) selectedChapter = 0;
            stateText.setVisibility(View.GONE);
            showSelectedChapter();
        } else if (state == 2 && chapters.isEmpty()) {
            showState("暂无课表");
        }
    }

    @Override
    public void showLoading() {
        if (chapters.isEmpty()) showState("加载中...");
    }

    @Override
    public void hideLoading() {
        if (!chapters.isEmpty()) stateText.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetwork() {
        showState("网络连接失败");
    }

    @Override
    public void showLoadError() {
        if (chapters.isEmpty()) showState("加载失败");
    }

    @Override
    public void showLivingRedDialog(List<String> copywritings) {
        new AlertDialog.Builder(this)
                .setItems(copywritings == null ? new String[0] : copywritings.toArray(new String[0]), null)
                .setPositiveButton("知道了", null)
                .show();
    }
}
