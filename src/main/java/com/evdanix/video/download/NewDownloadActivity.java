/*
 * Shows the download queue as a text list built in code, with two text buttons that start or pause
 * every task. refresh() pulls the current tasks from DownloadManager and rebuilds the rows. It
 * runs once a second while the screen is resumed, after each button or item action, and when a
 * start callback arrives. Item positions index into infos, which refresh() replaces together with
 * the rows.
 */
package com.evdanix.video.download;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.download.manager.DownloadManager;
import com.evdanix.video.download.manager.DownloadNodeSwitcher;
import com.evdanix.video.rxdownload.utils.VideoDownloadUtils;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.evdanix.videotransfer.listener.DownloadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 正在缓存：每个任务的状态与进度。点一项暂停/继续(出错的换线路重下)，长按删除；全部开始、全部暂停
 */
public class NewDownloadActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so the polling refresh runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<DownloadInfoBean> infos = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Re-posts itself every second; onPause removes it, which ends the chain.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refresh();
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Passed to every start call so the list updates as soon as a task starts.
     */
    private final DownloadListener startListener = new DownloadListener() {
        @Override
        public void onStart() {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button("全部开始", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManager.getInstance().startAllDownloads(startListener);
            }
        }));
        root.addView(button("全部暂停", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManager.getInstance().stopAllDownloads();
                refresh();
            }
        }));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match because infos and the adapter rows come from the same refresh.
                DownloadInfoBean info = infos.get(position);
                // A failed task is restarted through DownloadNodeSwitcher, using the stored record
                // from DbDownUtil and its current node; tasks in other states toggle between
                // paused and running.
                if (info.getStateInte() == VideoDownloadUtils.ERROR) {
                    com.evdanix.video.bean.DownloadInfoBean bean = com.evdanix.video.rxdownload.utils.DbDownUtil.getInstance().queryDownBy(info.getId());
                    DownloadNodeSwitcher.getInstance(NewDownloadActivity.this, startListener).switchNode(bean, bean.getCurrentNode());
                } else {
                    DownloadManager.getInstance().toggleDownload(info, startListener, position);
                }
                refresh();
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes only the pressed task; returning true consumes the press so no click
                // follows.
                DownloadManager.getInstance().deleteDownloadingVideos(Collections.singletonList(infos.get(position)));
                refresh();
                return true;
            }
        });
        root.addView(list);
        setContentView(root);
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs refresh at once and starts the once-a-second loop.
        handler.post(refresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refresh);
    }

    private void refresh() {
        infos = DownloadManager.getInstance().getDownloadingVideos();
        // Clearing and then re-adding keeps the row order equal to the order of infos.
        adapter.clear();
        for (DownloadInfoBean info : infos) {
            adapter.add(info.getFileName() + " " + stateText(info));
        }
        adapter.notifyDataSetChanged();
    }

    private static String stateText(DownloadInfoBean info) {
        switch (info.getStateInte()) {
            case VideoDownloadUtils.DOWNLOADING:
                // Integer percent: for example, 25 downloaded of a total of 100 gives 25. A zero
                // or negative total shows 0 instead of dividing by zero.
                return "下载中 " + (info.getCountLength() > 0 ? info.getDownloadLength() * 100 / info.getCountLength() : 0) + "%";
            case VideoDownloadUtils.PAUSED:
                return "已暂停";
            case VideoDownloadUtils.ERROR:
                return "下载失败，点击重试";
            // Any other state, including waiting, is shown as waiting.
            default:
                return "等待中";
        }
    }
}
