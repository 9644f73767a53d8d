package com.evdanix.mock.other;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.utils.MockDownloadHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.helper.TextDownHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.DateFormatHelper;
import com.evdanix.tool_core.utils.FileStorageUtils;
import com.evdanix_mock.R;

import java.util.Map;

/**
 * Binds one row of a class's mock exam list: name, exam time, the action (sign up, start, continue
 * or report, from the sign-up and the answer record) and the paper download. The action view carries
 * the exam in its tag and reports its click to the listener; the download is queued here.
 */
public class MockExamHelper {
    private final FragmentActivity activity;
    private final ClickListener listener;
    private final TextView nameView, timeView, actionView, downloadView;

    public MockExamHelper(FragmentActivity activity, View itemView, int selectedPosition, ClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        nameView = itemView.findViewById(R.id.tv_mock_exam_name);
        timeView = itemView.findViewById(R.id.tv_mock_exam_time);
        actionView = itemView.findViewById(R.id.tv_mock_exam_action);
        downloadView = itemView.findViewById(R.id.tv_mock_exam_download);
    }

    /**
     * downType is the download kind of mock papers (2); a paper in downloadMap shows as downloaded
     * (state 1) or downloading.
     */
    public void setMockExamData(MockExamHelper holder, final ClassMockExamsBean exam, boolean first, final Map<Long, TextDownBean> downloadMap,
                                final int downType, boolean showResult, int state) {
        holder.nameView.setText(exam.getName());
        holder.timeView.setText(DateFormatHelper.format(exam.getExamStartTime(), "MM-dd HH:mm") + " - " + DateFormatHelper.format(exam.getExamEndTime(), "MM-dd HH:mm"));
        holder.actionView.setText(getActionText(exam));
        holder.actionView.setTag(exam);
        BindingClickHelper.bindClick(holder.actionView, listener);

        TextDownBean downloaded = downloadMap == null ? null : downloadMap.get(exam.getId());
        if (downloaded != null) {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.downloadView.setText(downloaded.getDownState() == 1 ? "已下载" : "下载中");
            holder.downloadView.setOnClickListener(null);
        } else if (!TextUtils.isEmpty(exam.getPptUrl())) {
            holder.downloadView.setVisibility(View.VISIBLE);
            holder.downloadView.setText("下载试卷");
            final TextView downloadView = holder.downloadView;
            BindingClickHelper.bindClick(downloadView, new ClickListener() {
                @Override
                public void onClick(View view) {
                    new MockDownloadHelper(activity).downloadClassMock(exam, null, FileStorageUtils.getRootDir(), "mock",
                            String.valueOf(exam.getId()), downType, exam.getClassId(), downloadMap, TextDownHelper.getInstance(), new DownCallBack() {
                                @Override
                                public void onSuccess() {
                                    downloadView.setText("下载中");
                                }
                            });
                }
            });
        } else {
            holder.downloadView.setVisibility(View.GONE);
        }
    }

    /** Not signed up: sign up. Signed up: by the record state as the ongoing list labels it. */
    static String getActionText(ClassMockExamsBean exam) {
        if (exam.getAppointment() == 0) {
            return "立即报名";
        }
        ClassMockExamRecordBean record = exam.getClassMockExamRecordBean();
        if (record == null || record.getG() == 0) {
            return "立即考试";
        } else if (record.getG() == 2 || record.getG() == 4) {
            return "继续考试";
        } else if (record.getG() == 100) {
            return "查看报告";
        }
        return "立即考试";
    }
}
