/*
 * Shows a tappable header with the number of downloads in progress and, below it, a list of
 * offline cache items, all built in code without a layout file. onResume reloads both from
 * DownloadManager and DownloadCacheProvider each time the screen comes back, so returning from a
 * child screen shows current counts. items and the adapter rows are filled in the same order, so a
 * tapped position indexes straight into items.
 */
package com.evdanix.video.cache;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duia_offline.cache.DownloadCacheProvider;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.video.download.NewDownloadActivity;
import com.evdanix.video.download.manager.DownloadManager;
import com.evdanix.video.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的缓存：正在缓存的个数，以及离线缓存的各项(课程视频点进去看已缓存的讲)
 */
public class NewCacheActivity extends AppCompatActivity {
    private TextView downloadingView;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in step with the adapter rows; onResume replaces it wholesale.
     */
    private List<CacheDownBean> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        downloadingView = new TextView(this);
        downloadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewCacheActivity.this, NewDownloadActivity.class));
            }
        });
        root.addView(downloadingView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CacheDownBean item = items.get(position);
                // Only cache type 2 opens a screen; other items ignore the tap. The item id is
                // parsed as an int, so a non-numeric id throws NumberFormatException.
                if (item.getCacheType() == 2) {
                    VideoUtils.getInstance().openHasCacheActivity(Integer.parseInt(item.getItemID()), item.getCourseId(), item.getSkuId());
                }
            }
        });
        root.addView(list);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is built from the live count; for example, 3 active downloads show as 正在缓存(3).
        downloadingView.setText("正在缓存(" + DownloadManager.getInstance().getDownloadingCount() + ")");
        items = new DownloadCacheProvider().getCacheItems();
        // Clearing first keeps rows from piling up across repeated resumes.
        adapter.clear();
        for (CacheDownBean item : items) {
            adapter.add(item.getItemName() + " 视频" + item.getCountVideo());
        }
        adapter.notifyDataSetChanged();
    }
}
