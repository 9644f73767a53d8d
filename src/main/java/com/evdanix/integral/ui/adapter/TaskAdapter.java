/*
 * Binds the user's task list, where each row shows a name, a remark, an optional type badge and a
 * status button styled by userTaskStatus. onBindItem decides whether the row is shown at all, then
 * updateStatus styles the button. updateStatus also binds the button's throttled click, which
 * forwards the position and task to the ItemCallback's onItemUpdated.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.contract.ItemCallback;
import com.evdanix.integral.entity.UserTaskEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.utils.CommonUtils;

public class TaskAdapter extends BaseRecyclerAdapter<UserTaskEntity, TaskAdapter.TaskViewHolder> {

    private ItemCallback listener;

    public TaskAdapter(Context mContext, ItemCallback listener) {
        super(mContext);
        this.listener = listener;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder(inflateItemView(R.layout.intg_item_task, parent));
    }

    @Override
    protected void onBindItem(TaskViewHolder holder, int position) {
        UserTaskEntity entity = dataList.get(position);
        // Hidden tasks collapse contentLayout and return before updateStatus runs. They therefore
        // get no click binding and keep whatever text the recycled holder had.
        if (entity.getEnabledShow() == 0) {
            holder.contentLayout.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored here because a recycled holder may have been collapsed by a
        // hidden task.
        holder.contentLayout.setVisibility(View.VISIBLE);
        // Only taskType 1 shows the type badge.
        if (entity.getTaskType() == 1) {
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            holder.typeText.setVisibility(View.GONE);
        }

        updateStatus(entity, holder, position);

        holder.nameText.setText(entity.getTaskName());
        holder.remarkText.setText(entity.getRemark());
    }

    /**
     * Status 0 shows the reward on a filled green button with a green coin. Status 1 shows an
     * outlined button with a white claim label and no coin. Status 2 shows the reward in gray with
     * a gray coin.
     */
    private void updateStatus(UserTaskEntity entity, TaskViewHolder holder, int position) {
        switch (entity.getUserTaskStatus()) {
            // Coin visibility is set in every case, because status 1 hides the coin and a recycled
            // holder may come from that state.
            case 0:
                holder.stateLayout.setBackgroundResource(R.drawable.intg_shape_14_green_bg);
                holder.coinIcon.setVisibility(View.VISIBLE);
                holder.coinIcon.setImageResource(R.drawable.intg_integral_center_jinbi_green);
                // The reward is concatenated onto an empty string because setText with a bare int
                // would be read as a resource id.
                holder.integralText.setText("" + entity.getIntegralNum());
                holder.integralText.setTextColor(CommonUtils.getColor2(R.color.intg_center_bg));
                break;
            case 1:
                holder.stateLayout.setBackgroundResource(R.drawable.intg_shape_14_green_stroke_bg);
                holder.coinIcon.setVisibility(View.GONE);
                holder.integralText.setText("领取");
                holder.integralText.setTextColor(CommonUtils.getColor2(R.color.cl_ffffff));
                break;
            case 2:
                holder.stateLayout.setBackgroundResource(R.drawable.intg_shape_14_gray_bg);
                holder.coinIcon.setVisibility(View.VISIBLE);
                holder.coinIcon.setImageResource(R.drawable.intg_integral_center_jinbi_gray);
                holder.integralText.setText("" + entity.getIntegralNum());
                holder.integralText.setTextColor(CommonUtils.getColor2(R.color.cl_909399));
                break;
        }
        // The click is bound whatever the status, including 2, so every status reaches the
        // listener.
        BindingClickHelper.bindThrottledClick(holder.stateLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemUpdated(position, entity);
            }
        });

    }

    /**
     * Caches the row's container, texts, status button and coin icon.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout contentLayout;
        TextView nameText;
        TextView remarkText;
        TextView typeText;
        TextView integralText;
        LinearLayout stateLayout;
        ImageView coinIcon;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content_layout);
            nameText = itemView.findViewById(R.id.tv_task_name);
            remarkText = itemView.findViewById(R.id.tv_task_remark);
            typeText = itemView.findViewById(R.id.tv_task_type);
            integralText = itemView.findViewById(R.id.tv_integral_num);
            stateLayout = itemView.findViewById(R.id.rl_integral_state);
            coinIcon = itemView.findViewById(R.id.iv_jinbi);
        }
    }
}
