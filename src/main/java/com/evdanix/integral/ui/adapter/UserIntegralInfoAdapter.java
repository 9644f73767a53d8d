/*
 * Shows integral records as groups by createDate, comparing each row with its neighbours in
 * dataList. The date header appears only on the first row of a run with the same date. The bottom
 * background appears only on the last row of that run, and a divider line separates rows inside
 * it. The list must already be ordered so that equal dates sit next to each other.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;

public class UserIntegralInfoAdapter extends BaseRecyclerAdapter<UserIntegralInfoEntity, UserIntegralInfoAdapter.EarnIntegralViewHolder> {

    public UserIntegralInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(EarnIntegralViewHolder holder, int position) {
        UserIntegralInfoEntity data = dataList.get(position);

        // For dates [A, A, B], row 0 shows the header, row 1 hides it, and row 2 shows it.
        // Position 0 always shows it.
        if (position != 0 && dataList.get(position - 1).getCreateDate().equals(data.getCreateDate())) {
            holder.topLayout.setVisibility(View.GONE);
        } else {
            holder.topLayout.setVisibility(View.VISIBLE);
        }

        // Every "-" becomes ".", so "a-b-c" is shown as "a.b.c".
        holder.dateText.setText(data.getCreateDate().replaceAll("-", "."));
        holder.nameText.setText(data.getRemark());
        // The "" join turns the integral number into text.
        holder.earnText.setText(data.getIntegralNum() + "");

        // Mirrors the header check from the other side. With [A, A, B], row 0 gets the divider
        // line, while rows 1 and 2 each end their group with the bottom background. The last row
        // always gets the background.
        if (position != dataList.size() - 1 && dataList.get(position + 1).getCreateDate().equals(data.getCreateDate())) {
            holder.bottomBg.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomBg.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public EarnIntegralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EarnIntegralViewHolder(inflateItemView(R.layout.intg_item_earn_integral, parent));
    }

    class EarnIntegralViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout topLayout, middleLayout;
        TextView dateText, nameText, earnText;
        View bottomLine, bottomBg;

        public EarnIntegralViewHolder(@NonNull View itemView) {
            super(itemView);
            topLayout = itemView.findViewById(R.id.rl_top_layout);
            middleLayout = itemView.findViewById(R.id.rl_middle_layout);
            dateText = itemView.findViewById(R.id.tv_data);
            nameText = itemView.findViewById(R.id.tv_name);
            earnText = itemView.findViewById(R.id.tv_earn_integral);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
            bottomBg = itemView.findViewById(R.id.view_bottom_bg);
        }
    }
}
