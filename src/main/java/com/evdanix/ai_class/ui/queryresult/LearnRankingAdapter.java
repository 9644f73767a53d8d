/*
 * Binds LearnRankingBean items to ai_item_share_ranking rows, showing number, user name and
 * learning time. The list is held by reference, so later changes to it show once the widget
 * re-reads the adapter.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.LearnRankingBean;

import java.util.List;

/**
 * The rows of a ranking share image.
 */
public class LearnRankingAdapter extends BaseAdapter {
    private final Context context;
    private final List<LearnRankingBean> list;

    public LearnRankingAdapter(Context context, List<LearnRankingBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and every text is set again on each call, so no value
        // from the previous item is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_item_share_ranking, parent, false);
        }
        // The third column joins learnTime with "h", so a learnTime of 12 reads "12h".
        LearnRankingBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_ranking_num)).setText(String.valueOf(item.getNum()));
        ((TextView) convertView.findViewById(R.id.tv_ranking_name)).setText(item.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_ranking_score)).setText(item.getLearnTime() + "h");
        return convertView;
    }
}
