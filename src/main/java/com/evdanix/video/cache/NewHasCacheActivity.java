/*
 * Lists the downloaded lectures of the course named by the intent's courseId, by title. Tapping a
 * row starts VideoPlayActivity with the local file path and ids; long-pressing deletes that video
 * through DownloadManager and reloads the list. refresh is the one place where videos and the
 * adapter are rebuilt together, so positions stay aligned.
 */
package com.evdanix.video.cache;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.download.manager.DownloadManager;
import com.evdanix.videotransfer.entity.DownLoadVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一门课已缓存的讲：点一讲播放本地文件，长按删除
 */
public class NewHasCacheActivity extends AppCompatActivity {
    private int courseId;
    private List<DownLoadVideo> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to course 0 when the extra is missing.
        courseId = getIntent().getIntExtra("courseId", 0);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownLoadVideo video = videos.get(position);
                Intent intent = new Intent(NewHasCacheActivity.this, VideoPlayActivity.class);
                intent.putExtra("fromapp", true);
                intent.putExtra("videoName", video.getTitle());
                // The ids are put as long values, so they have to be read back as longs.
                intent.putExtra("id", (long) video.getDuiaId());
                intent.putExtra("chapterId", (long) video.getChapterId());
                intent.putExtra("cacheVideoPlayPath", video.getFilePath());
                startActivity(intent);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes before refresh so the reloaded list no longer contains the video;
                // returning true consumes the press, so no click follows.
                DownloadManager.getInstance().deleteDownloadedVideos(Collections.singletonList(videos.get(position)));
                refresh();
                return true;
            }
        });
        setContentView(list);
        refresh();
    }

    private void refresh() {
        // videos is replaced before the rows are rebuilt, which keeps index i of both on the same
        // video.
        videos = DownloadManager.getInstance().getDownloadedVideosByCourse(courseId);
        adapter.clear();
        for (DownLoadVideo video : videos) {
            adapter.add(video.getTitle());
        }
        adapter.notifyDataSetChanged();
    }
}
