/*
 * Shows one open course: the entity from the intent fills the screen at once, then
 * OpenCoursePresenter's two loads refresh it through the OpenCourseView callbacks. The course
 * field is the shared state: showCourseInfo copies the server's subscribe count and state into it,
 * and showState and onAction both read it, so the button text and what a tap does stay in step.
 * The loading view serves both course loading and sharing through ShareView.
 */
package com.evdanix.opencourse.info;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.frame.LoginFacade;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.info.contract.OpenCourseView;
import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.opencourse.info.presenter.OpenCoursePresenter;
import com.evdanix.opencourse.other.OpenCourseHelper;
import com.evdanix.opencourse.recent.adapter.RecentNoticeAdapter;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.openlive.util.LiveJumper;
import com.evdanix.tool_core.base.ShareView;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.IntentFactory;
import com.evdanix.tool_core.utils.DateFormatHelper;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 公开课详情: the open course passed as JSON in the extra "open_course" (a list row of the open
 * lives or open courses), loaded again with live/getOpenInfo. Subscribe / cancel (visitors go to
 * the login page), enter the class once it is living or recorded, share, and the red-packet copy.
 */
public class OpenCourseDetailActivity extends AppCompatActivity implements OpenCourseView, ShareView {

    /**
     * Holds the disposables handed over by onShareSubscribe; disposing them in onDestroy ends
     * share work that would outlive the screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private OpenClassesEntity course;
    private OpenCoursePresenter presenter;
    private View loadingView;
    private TextView titleText;
    private TextView teacherText;
    private TextView timeText;
    private TextView contentText;
    private TextView subscribeNumText;
    private TextView actionText;
    private SimpleDraweeView teacherImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oci_activity_open_course_detail);
        // The course read from the "open_course" JSON extra, as RecentNoticeActivity puts it;
        // onAction, showState and showCourseInfo read and update this one object.
        course = new Gson().fromJson(getIntent().getStringExtra("open_course"), OpenClassesEntity.class);
        loadingView = findViewById(R.id.oci_detail_loading);
        titleText = findViewById(R.id.oci_detail_title);
        teacherText = findViewById(R.id.oci_detail_teacher);
        timeText = findViewById(R.id.oci_detail_time);
        contentText = findViewById(R.id.oci_detail_content);
        subscribeNumText = findViewById(R.id.oci_detail_sub_num);
        actionText = findViewById(R.id.oci_detail_action);
        teacherImage = findViewById(R.id.oci_detail_teacher_img);
        findViewById(R.id.oci_detail_back).setOnClickListener(v -> finish());
        findViewById(R.id.oci_detail_share).setOnClickListener(v -> OpenCourseHelper.shareCourse(this, this));
        // The lambda reads presenter only when tapped, which is after it is assigned below in
        // onCreate.
        findViewById(R.id.oci_detail_red_packet).setOnClickListener(v -> presenter.showLivingRedCopy());
        actionText.setOnClickListener(v -> onAction());
        titleText.setText(course.getTitle());
        showTime(course.getStartDate(), course.getStartTime(), course.getEndTime());
        // Fills the count and the action text from the intent's values before the server answers.
        showState();
        presenter = new OpenCoursePresenter(this);
        // Both requests answer through showCourseInfo and showLivingDate; each rewrites the time
        // text, so whichever arrives last wins.
        presenter.loadCourseInfo(course.getId());
        presenter.loadLivingDate(course.getId());
    }

    /** A class not started is subscribed or cancelled; a living or recorded one is entered. */
    private void onAction() {
        // states 0 means not started; 1 (living) and 2 (replay) both enter the class. A Gson round
        // trip turns the entity into an OpenLive, carrying over the fields whose names match.
        if (course.getStates() != 0) {
            LiveJumper.INSTANCE.jump(new Gson().fromJson(new Gson().toJson(course), OpenLive.class));
        } else if (!LoginFacade.isLogin2()) {
            IntentFactory.jumpToPage(61591, null);
        } else {
            // Passes 1 when the course is subscribed now (state 1), 0 otherwise.
            presenter.changeSubscribe(course, course.getState() == 1 ? 1 : 0);
        }
    }

    private void showTime(long startDate, String startTime, String endTime) {
        // E.g. a start date on 5 March with times 19:00 and 20:30 gives "03月05日 19:00-20:30".
        timeText.setText(DateFormatHelper.formatDate(startDate, "MM月dd日") + " " + startTime + "-" + endTime);
    }

    private void showState() {
        // The count comes first, formatted by RecentNoticeAdapter, followed by the subscribe
        // suffix string.
        subscribeNumText.setText(RecentNoticeAdapter.formatSubscribeNum(course.getSubscribeNum())
                + getString(R.string.oci_home_open_class_subscribe));
        if (course.getStates() == 1) {
            actionText.setText(R.string.oci_enter_living);
        } else if (course.getStates() == 2) {
            actionText.setText(R.string.oci_enter_replay);
        } else {
            // Not started: the text follows state, so after showCourseInfo copies a new state the
            // button flips between subscribed and subscribe.
            actionText.setText(course.getState() == 1 ? R.string.oci_subscribed : R.string.oci_subscribe);
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadFailed() {
        // On failure only the spinner goes; the intent's data stays on screen.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showCourseInfo(OpenCourseInfoEntity entity) {
        loadingView.setVisibility(View.GONE);
        // A null answer leaves the intent's values in place.
        if (entity == null) {
            return;
        }
        titleText.setText(entity.getTitle());
        teacherText.setText(entity.getTeacherName());
        contentText.setText(entity.getContent());
        teacherImage.setImageURI(Uri.parse(ImageUrlUtils.formatUrl(entity.getTeacherOriImg())));
        showTime(entity.getStartDate(), entity.getStartTime(), entity.getEndTime());
        // Copied into course so showState and a later onAction use the server's values; states is
        // not copied, so the action branch keeps the intent's value.
        course.setSubscribeNum(entity.getSubscribeNum());
        course.setState(entity.getState());
        // The red-packet entry is shown only when redpackNotice is 1.
        findViewById(R.id.oci_detail_red_packet).setVisibility(entity.getRedpackNotice() == 1 ? View.VISIBLE : View.GONE);
        showState();
    }

    @Override
    public void showLivingDate(OpenClassesEntity entity) {
        // Only the time is taken from this answer.
        showTime(entity.getStartDate(), entity.getStartTime(), entity.getEndTime());
    }

    @Override
    public void updateSubscribeState(int subscribeNum, int updateRemindText, int state) {
        showState();
    }

    @Override
    public void showShareLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShareLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> copywriting) {
        // A null list shows an empty message; otherwise one line per entry, e.g. ["a","b"] gives
        // "a\nb".
        new AlertDialog.Builder(this)
                .setMessage(copywriting == null ? "" : TextUtils.join("\n", copywriting))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super so pending share work ends with the screen.
        disposables.dispose();
        super.onDestroy();
    }
}
