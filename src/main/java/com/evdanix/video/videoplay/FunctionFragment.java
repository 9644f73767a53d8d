/*
 * Builds a play-page panel in code: two horizontal lists and a consult-count line. actions holds
 * the full entry list. The main adapter gets all of it, and the more list gets whatever lies past
 * the main adapter's item count. Clicks in either list map back into actions and go to onAction.
 */
package com.evdanix.video.videoplay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.video.FunctionAdapter;
import com.evdanix.video.FunctionMoreAdapter;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.base.BaseNavAdapter;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放页的功能栏：前几项(含"吐槽")与更多项，以及咨询人数
 */
public class FunctionFragment extends Fragment {
    /**
     * Kept before the view exists, so setActions called early is shown when onCreateView runs
     * refresh.
     */
    private final List<NavigatEntity> actions = new ArrayList<>();
    private FunctionAdapter adapter;
    private FunctionMoreAdapter moreAdapter;
    private TextView consultView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FunctionAdapter(getContext());
        list.setAdapter(adapter);
        RecyclerView moreList = new RecyclerView(getContext());
        moreList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        moreAdapter = new FunctionMoreAdapter(getContext());
        moreList.setAdapter(moreAdapter);
        consultView = new TextView(getContext());
        root.addView(list);
        root.addView(moreList);
        root.addView(consultView);
        adapter.setOnItemClickListener(new BaseNavAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onAction(actions.get(position));
            }
        });
        moreAdapter.setOnItemClickListener(new BaseNavAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position in the more list is offset by the main list's count: with 4 items
                // shown there, position 1 maps to actions[5].
                onAction(actions.get(adapter.getItemCount() + position));
            }
        });
        refresh();
        return root;
    }

    /** "吐槽"打开吐槽框，其它项交给宿主 */
    private void onAction(NavigatEntity entity) {
        // The title must match "吐槽" exactly. The host must be a VideoPlayActivity, because of the
        // cast.
        if ("吐槽".equals(entity.getTitle())) {
            ((VideoPlayActivity) getActivity()).showComplainDialog();
        } else {
            // Every other entry is sent as banner type 7 with its content.
            VideoUtils.getInstance().sendAdBannerBroadcast(7, entity.getContent());
        }
    }

    public void setActions(List<NavigatEntity> entities) {
        actions.clear();
        actions.addAll(entities);
        refresh();
    }

    public void refresh() {
        // Before onCreateView there are no adapters, so the data only waits in actions.
        if (adapter == null) {
            return;
        }
        adapter.setData(new ArrayList<>(actions));
        // Copies keep the adapters from sharing actions. With 7 actions and a main count of 4, the
        // more list gets entries 4 to 6; if the count is 7 or more, it gets an empty list.
        moreAdapter.setData(actions.size() > adapter.getItemCount() ? new ArrayList<>(actions.subList(adapter.getItemCount(), actions.size())) : new ArrayList<NavigatEntity>());
    }

    public void setConsultCount(int count) {
        // A count sent before the view exists is dropped.
        if (consultView != null) {
            consultView.setText(count + "人已咨询");
        }
    }
}
