/*
 * Builds a popup with three rows handled by the caller, above a list of the current lectures, and
 * turns a tap on a lecture into a cache request. The constructor only wires the views and fills no
 * rows. onShown loads the lectures and their cache labels, and runs again after each request's
 * result so the labels update. A tap passes a permission check, then a network check that may park
 * the lecture in pendingDownload. continueDownload, called at once or later with the parked
 * lecture, submits the lecture to DownloadManager.
 */
package com.evdanix.video.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.db.DownLoadVideoDao;
import com.evdanix.video.download.manager.DownloadManager;
import com.evdanix.video.utils.NetworkUtils2;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.videotransfer.listener.VideoDownloadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页的缓存弹窗：列出本课的讲，点一讲加入缓存；顶部有关闭、缓存管理、选择存储位置。
 * 移动网络且未允许时，点的讲先记为 pendingDownload，用户同意后 continueDownload
 */
public class DownloadPopup extends PopupWindow {
    /**
     * Set only when a tap is refused because of the network. continueDownload clears it, so
     * passing it there after consent submits the lecture once.
     */
    public Lecture pendingDownload;
    /**
     * Every lecture handed to continueDownload is appended, even ones the download manager then
     * reports as already cached or queued. Nothing here removes entries.
     */
    public List<Lecture> selectedItems = new ArrayList<>();
    private final Activity activity;
    private final int skuId, courseId, dicCodeId;
    /**
     * Holds only lectures with a positive id, in the same order as the adapter's rows, so a row's
     * position indexes its lecture directly.
     */
    private final List<Lecture> lectures = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public DownloadPopup(Activity activity, View.OnClickListener clickListener, String from, View root, int skuId, int courseId, int dicCodeId) {
        super(activity);
        this.activity = activity;
        this.skuId = skuId;
        this.courseId = courseId;
        this.dicCodeId = dicCodeId;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // All three rows share the caller's listener and differ only by their ids.
        content.addView(button(R.id.pop_close_fl, "关闭", clickListener));
        content.addView(button(R.id.po_down_hcgl, "缓存管理", clickListener));
        content.addView(button(R.id.pop_down_choosepath_tv, "选择存储位置", clickListener));
        ListView list = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This lookup is correct only because onShown adds to lectures and to the adapter
                // in the same loop. A row added to one but not the other would map taps to the
                // wrong lecture.
                Lecture lecture = lectures.get(position);
                // A refused permission returns here without recording the lecture and without any
                // message from this class.
                if (!VideoUtils.getInstance().checkDownloadPermission(DownloadPopup.this.activity, DownloadPopup.this.dicCodeId, DownloadPopup.this.courseId)) {
                    return;
                }
                // This runs after the permission check, so only permitted lectures are parked, and
                // a later refused tap replaces an earlier parked one.
                if (!NetworkUtils2.isDownloadNetworkAllowed(DownloadPopup.this.activity)) {
                    pendingDownload = lecture;
                    ToastUtils.show(DownloadPopup.this.activity, "当前为移动网络，允许2G/3G/4G缓存后继续", Toast.LENGTH_SHORT);
                    return;
                }
                continueDownload(lecture);
            }
        });
        // Height 0 with weight 1 lets the list take whatever height the three rows above leave.
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes focus from the activity while it is shown.
        setFocusable(true);
    }

    private TextView button(int id, String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    /** 弹出后刷新每讲的缓存状态 */
    public void onShown() {
        // Both are cleared first so that each call, including the one after a download result,
        // rebuilds the rows instead of appending to them.
        lectures.clear();
        adapter.clear();
        VideoPlayActivity play = (VideoPlayActivity) activity;
        // Uses the playlist controller's lectures when the controller exists, otherwise the
        // activity's own list. The activity must be a VideoPlayActivity for the cast to succeed.
        List<Lecture> all = play.playlistController != null ? play.playlistController.lectures : play.lectures;
        for (Lecture lecture : all) {
            // A lecture with id 0 or below is skipped in both lists, which keeps positions
            // aligned.
            if (lecture.getId() <= 0) {
                continue;
            }
            lectures.add(lecture);
            // The finished check comes first, so a lecture reported both ways shows only (已缓存). A
            // finished 第1讲 reads 第1讲(已缓存); a lecture with no record reads just 第1讲.
            String state = DownLoadVideoDao.getInstance().findVideoDownFinish((int) lecture.getId()) ? "(已缓存)"
                    : DownLoadVideoDao.getInstance().findBoolean(lecture.getId()) ? "(缓存中)" : "";
            adapter.add(lecture.getLectureName() + state);
        }
        adapter.notifyDataSetChanged();
    }

    /** 加入缓存 */
    public void continueDownload(final Lecture lecture) {
        // A null argument, such as an unset pendingDownload, does nothing.
        if (lecture == null) {
            return;
        }
        // Cleared before submitting, so a second consent does not submit the same parked lecture
        // again.
        pendingDownload = null;
        selectedItems.add(lecture);
        VideoPlayActivity play = (VideoPlayActivity) activity;
        com.evdanix.video.bean.Course course = com.evdanix.video.db.VideoListDao.getInstence(activity).getCourseById(activity, dicCodeId, courseId);
        // A course that is not found gives an empty course name instead of stopping the request.
        String courseName = course == null ? "" : course.getTitle();
        // The lecture name fills two arguments, and the chapter name comes from the activity
        // rather than from the lecture.
        DownloadManager.getInstance().addVideoDownload(courseId, (int) lecture.getId(), lecture.getType(), courseName, lecture.getLectureName(), play.chapterName, lecture.getLectureName(),
                new VideoDownloadCallback() {
                    @Override
                    public void onResult(int result, String message) {
                        // Result 1 means added and 2 means already cached; any other value is
                        // reported as already queued. The list is then rebuilt to show the new
                        // state.
                        ToastUtils.show(activity, result == 1 ? "已加入缓存" : result == 2 ? "该视频已缓存" : "该视频已在缓存队列中", Toast.LENGTH_SHORT);
                        onShown();
                    }
                });
    }
}
