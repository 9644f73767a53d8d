/*
 * Shows a bottom dialog that lists a course's courseware files, with a row per file offering to
 * download it, open it, or report that it is still downloading. setData must run before the
 * dialog's activity is created. It stores the course, the course's file list and a map of download
 * records keyed by file id, and onActivityCreated hands that map to a new DownloadAdapter. Each
 * row looks up its record by id to pick its labels and click action. A click opens the cached
 * file, shows a progress toast, or passes the course and file to the caller's DownloadListener2.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CoursewareDownloadEntity;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.IntentFactory;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.utils.CommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

public class CoursewareDownloadDialog extends BaseDialogHelper {

    public CourseBean course;
    public List<CoursewareDownloadEntity> courseList;
    public Map<Long, TextDownBean> downloadMap;
    public CoursewareDownloadDialog.DownloadAdapter adapter;
    public CoursewareDownloadDialog.DownloadListener2 downloadListener;

    /**
     * Builds the dialog with bottom gravity and setWidth(1.0f). Back-press cancelling is switched
     * on and outside-touch cancelling is switched off.
     */
    public static CoursewareDownloadDialog getInstance() {
        final CoursewareDownloadDialog coursewareDownloadDialog = new CoursewareDownloadDialog();
        coursewareDownloadDialog.setCanceledBack(true);
        coursewareDownloadDialog.setCanceledOnTouchOutside(false);
        coursewareDownloadDialog.setGravity(Gravity.BOTTOM);
        coursewareDownloadDialog.setWidth(1.0f);
        return coursewareDownloadDialog;
    }

    /**
     * course must be non-null because its file list is read here. Returns this so it chains after
     * getInstance.
     */
    public CoursewareDownloadDialog setData(CourseBean course, Map<Long, TextDownBean> downloadMap, CoursewareDownloadDialog.DownloadListener2 downloadListener) {
        this.course = course;
        this.courseList = this.course.getBigClassDataList();
        this.downloadMap = downloadMap;
        this.downloadListener = downloadListener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.ai_dialog_courseware_download, viewGroup, false);
    }

    public CoursewareDownloadDialog.DownloadAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = getView();
        BindingClickHelper.bindThrottledClick(view.findViewById(R.id.tv_cancel), new ClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView rcvMid = view.findViewById(R.id.rcv_mid);
        rcvMid.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps its own reference to the map passed here. Reassigning the dialog's
        // downloadMap field later does not reach the rows; only updateDownloadMap does.
        adapter = new CoursewareDownloadDialog.DownloadAdapter(downloadMap);
        rcvMid.setAdapter(adapter);
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {
        public TextView downloadTv;
        public SimpleDraweeView coverIv;
        public TextView nameTv;
        public TextView sizeTv;
        public View bottomLine;

        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            this.sizeTv = (TextView) itemView.findViewById(R.id.tv_size);
            this.downloadTv = (TextView) itemView.findViewById(R.id.tv_download);
            this.coverIv = (SimpleDraweeView) itemView.findViewById(R.id.sdv_course_ware);
            this.bottomLine = itemView.findViewById(R.id.view_bottom);
        }
    }

    /**
     * Callback that starts a download. It is called for a file with no record, and after an
     * outdated record has been deleted.
     */
    public interface DownloadListener2 {
        void onDownload(CourseBean course, CoursewareDownloadEntity entity);
    }

    public class DownloadAdapter extends RecyclerView.Adapter<CoursewareDownloadDialog.DownloadViewHolder> {
        /**
         * Download records keyed by courseware id. This field, not the dialog's field of the same
         * name, is what onBindViewHolder reads.
         */
        Map<Long, TextDownBean> downloadMap;
        public DownloadAdapter(Map<Long, TextDownBean> downloadMap) {
            this.downloadMap = downloadMap;
        }

        @Override
        public void onBindViewHolder(@NonNull final CoursewareDownloadDialog.DownloadViewHolder viewHolder, int i) {
            // Returns without binding when the list is empty or the row's entry is null, so the
            // recycled row's views stay as they were.
            if (!CommonUtils.isNotEmptyList(courseList) || courseList.get(i) == null) {
                return;
            }
            final CoursewareDownloadEntity entity = courseList.get(i);
            viewHolder.sizeTv.setText(entity.getFilesize());
            viewHolder.nameTv.setText(entity.getFilename());

            // Records are keyed by the boxed file id; for example, entity id 42 looks up key 42L,
            // and null means the file has no record. The record is captured here, so the click
            // handler acts on this bind's state until the next rebind.
            final TextDownBean textDownBean = downloadMap.get(new Long(entity.getId()));

            BindingClickHelper.bindThrottledClick(viewHolder.downloadTv, new ClickListener() {
                @Override
                public void onClick(View v) {
                    if (textDownBean != null) { // 已有下载记录
                        // A record counts as current only when its stored encoded URL equals the
                        // encoded form of the entity's present URL. Any mismatch is handled as an
                        // outdated file.
                        if (textDownBean.getEncodedUrl().equals(CommonUtils.encodeUrl(entity.getUrl()))) { // 文件未过期，已下载完成或正在下载
                            // State 1 marks a finished download; every other state counts as still
                            // downloading.
                            if (textDownBean.getDownloadState() == 1) {  // 已缓存
                                // Opens the cached file through the intent IntentFactory builds
                                // for code 61569. The intent carries the file name, a source of 2
                                // and the local path from the record.
                                Intent intent = IntentFactory.createIntent(61569, null);
                                intent.putExtra("fileName", entity.getFilename());
                                intent.putExtra("source", 2);
                                intent.putExtra("filePath", downloadMap.get(new Long(entity.getId())).getFilePath());
                                getActivity().startActivity(intent);
                            }else{ // 缓存中
                                ToastUtils.showCenterToast("下载中...");
                            }
                        } else { // 文件过期
                            // The stale record is deleted first. A one-button prompt then starts a
                            // fresh download from its button. downloadListener must have been
                            // supplied through setData, because this path and the no-record path
                            // both call it without a null check.
                            CourseWareRecordHelper.getInstance().delRecord(downloadMap.get(new Long(entity.getId())).getFilePath(), course.getClassId(), (int) entity.getId(), course.getChapterName(), course.getCourseName());
                            OneBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                                    .setActionTv("知道了")
                                    .setTitle("老师更新了课件内容，需要重新缓存")
                                    .setOnClickListener(new ClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            downloadListener.onDownload(course, entity);
                                        }
                                    })
                                    .show(getChildFragmentManager(), null);
                        }
                    } else { // 未下载
                        downloadListener.onDownload(course, entity);
                    }
                }
            });

            // The cover is hidden on every bind because a recycled holder may still show it from
            // an earlier downloading row.
            viewHolder.coverIv.setVisibility(View.GONE);
            if (textDownBean != null) {
                // A finished file gets a view label, and its size text is overwritten with a
                // completed label. Any other state gets a downloading label plus the progress
                // cover.
                if (textDownBean.getDownloadState() == 1) { // 下载完成
                    viewHolder.downloadTv.setText("查看");
                    viewHolder.sizeTv.setText("已完成");
                } else {
                    viewHolder.downloadTv.setText("下载中");
                    viewHolder.coverIv.setVisibility(View.VISIBLE);
                    ImageHelper.loadDrawable(viewHolder.coverIv, R.drawable.ai_v522_item_kejian_downing);
                }
            } else {
                viewHolder.downloadTv.setText("下载");
            }
            // Only the last row hides its divider. With 3 files, index 2 hides it while indexes 0
            // and 1 show it.
            if (i == courseList.size() - 1) {
                viewHolder.bottomLine.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Gives zero rows whenever CommonUtils.isNotEmptyList rejects the list.
            return CommonUtils.isNotEmptyList(courseList) ? courseList.size() : 0;
        }

        @Override
        @NonNull
        public CoursewareDownloadDialog.DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ai_dialog_item_coseware_download, viewGroup, false);
            return new CoursewareDownloadDialog.DownloadViewHolder(view);
        }

        /**
         * Replaces the map and rebinds every row, which also refreshes the record each click
         * handler captured.
         */
        public void updateDownloadMap(Map<Long, TextDownBean> downloadMap) {
            this.downloadMap = downloadMap;
            notifyDataSetChanged();
        }
    }
}
