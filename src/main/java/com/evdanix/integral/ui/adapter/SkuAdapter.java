/*
 * Binds the right-hand column of a SKU picker, where a selected option shows an underline and dark
 * text and the others show muted text. The adapter never changes selection itself. A click only
 * reports the position and option to the ResultCallback through onItemAdded, and the caller has to
 * update isSelect and refresh.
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
import com.evdanix.integral.contract.ResultCallback;
import com.evdanix.integral.entity.SkuEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.utils.CommonUtils;

public class SkuAdapter extends BaseRecyclerAdapter<SkuEntity, SkuAdapter.SkuViewHolder> {

    ResultCallback listener;

    public SkuAdapter(Context mContext, ResultCallback listener) {
        super(mContext);
        this.listener = listener;
    }

    @Override
    protected void onBindItem(SkuViewHolder holder, int position) {

        SkuEntity entity = dataList.get(position);
        // Both branches set the visibility and the color, so a recycled holder never keeps another
        // option's look.
        if (entity.isSelect()) {
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(CommonUtils.getColor2(R.color.cl_333333));
        } else {
            holder.bottomView.setVisibility(View.GONE);
            holder.nameText.setTextColor(CommonUtils.getColor2(R.color.cl_777777));
        }
        holder.nameText.setText(entity.getName());
        // The click is throttled by the helper. Position is captured at bind time, so the list has
        // to be rebound after inserts or removals for it to stay correct.
        BindingClickHelper.bindThrottledClick(holder.contentLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAdded(position,entity);
            }
        });
    }

    @NonNull
    @Override
    public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkuViewHolder(inflateItemView(R.layout.intg_item_select_sku_right, parent));
    }

    /**
     * Holds the clickable container, the option name and the selection underline.
     */
    class SkuViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout contentLayout;
        TextView nameText;
        View bottomView;
        public SkuViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content);
            nameText = itemView.findViewById(R.id.tv_sku_name);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }
}
