/*
 * Binds the left-hand group column of a SKU picker, styling the selected group with a gray
 * background, an underline and dark text. Each row's corner icon depends on the next group, so a
 * change in selection also affects the row above. Clicks report the position and group to the
 * ResultCallback via onItemRemoved, and selection state is left to the caller.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.contract.ResultCallback;
import com.evdanix.integral.entity.SkuGroupEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.utils.CommonUtils;

public class SkuGroupAdapter extends BaseRecyclerAdapter<SkuGroupEntity, SkuGroupAdapter.SkuGroupViewHolder> {

    ResultCallback listener;

    public SkuGroupAdapter(Context mContext, ResultCallback listener) {
        super(mContext);
        this.listener = listener;
    }

    @Override
    protected void onBindItem(SkuGroupViewHolder holder, int position) {

        SkuGroupEntity entity = dataList.get(position);
        // The white corner is the default and turns grey only when the following group is
        // selected. For example, with group 2 selected, row 1 shows grey while rows 0 and 2 show
        // white. The size check keeps the last row from reading past the end of the list.
        holder.shapeIcon.setImageResource(R.drawable.intg_sku_angle_white);
        if (position < dataList.size()-1 && dataList.get(position+1).isSelect()){
            holder.shapeIcon.setImageResource(R.drawable.intg_sku_angle_grey);
        }
        // Background, underline and text color are all set in both branches, so a recycled holder
        // carries none of the previous group's styling.
        if (entity.isSelect()) {
            holder.contentLayout.setBackgroundColor(CommonUtils.getColor2(R.color.cl_f6f6f6));
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(CommonUtils.getColor2(R.color.cl_333333));
        } else {
            holder.contentLayout.setBackgroundColor(CommonUtils.getColor2(R.color.cl_ffffff));
            holder.nameText.setTextColor(CommonUtils.getColor2(R.color.cl_777777));
            holder.bottomView.setVisibility(View.GONE);
        }
        holder.nameText.setText(entity.getName());
        // The click is rebound on each bind so that it carries the current position and group.
        BindingClickHelper.bindThrottledClick(holder.contentLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemRemoved(position,entity);
            }
        });
    }

    @NonNull
    @Override
    public SkuGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkuGroupViewHolder(inflateItemView(R.layout.intg_item_select_sku_left, parent));
    }

    class SkuGroupViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private View bottomView;
        private ImageView shapeIcon;
        private RelativeLayout contentLayout;

        public SkuGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name_left);
            bottomView = itemView.findViewById(R.id.view_bottom);
            shapeIcon = itemView.findViewById(R.id.iv_shape);
            contentLayout = itemView.findViewById(R.id.rl_content);
        }
    }
}
