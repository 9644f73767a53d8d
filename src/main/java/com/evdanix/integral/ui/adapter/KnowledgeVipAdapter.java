/*
 * Binds knowledge and VIP reward entries into name, icon and price views. Each icon comes from a
 * local drawable chosen by keywords in the entry's name rather than from a URL. Throttled row taps
 * report the position and entity to the ItemCallback.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.contract.ItemCallback;
import com.evdanix.integral.entity.IntegralKnowledgeVip;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class KnowledgeVipAdapter extends BaseRecyclerAdapter<IntegralKnowledgeVip, KnowledgeVipAdapter.KnowledgeVipViewHolder> {

    ItemCallback clickListener;

    public KnowledgeVipAdapter(Context context, ItemCallback clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected void onBindItem(KnowledgeVipViewHolder holder, int position) {

        IntegralKnowledgeVip data = dataList.get(position);
        // Null entries are skipped before any view is touched.
        if (data == null) return;

        holder.nameText.setText(data.getName());

        // The checks run in order and the first match wins. A name containing both "专题课" and
        // "7天VIP" gets the topic icon. A name matching none of the keywords gets the default icon.
        if (data.getName().contains("专题课")) {
            holder.coverImage.setActualImageResource(R.drawable.intg_center_icon_zt);
        } else if (data.getName().contains("1天VIP")) {
            holder.coverImage.setActualImageResource(R.drawable.intg_center_icon_vip1day);
        } else if (data.getName().contains("3天VIP")) {
            holder.coverImage.setActualImageResource(R.drawable.intg_center_icon_vip3day);
        } else if (data.getName().contains("7天VIP")) {
            holder.coverImage.setActualImageResource(R.drawable.intg_center_icon_vip7day);
        }else {
            holder.coverImage.setActualImageResource(R.drawable.intg_center_icon_default);
        }

        // Joining with "" makes a String, so setText treats the number as text and not as a
        // resource id.
        holder.numText.setText(data.getMoney() + "");
        BindingClickHelper.bindThrottledClick(holder.itemView,new ClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position and entity captured at bind time.
                clickListener.onItemUpdated(position,data);
            }
        });
    }

    @NonNull
    @Override
    public KnowledgeVipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KnowledgeVipViewHolder(inflateItemView(R.layout.item_intg_center_knowledge_item, parent));
    }

    class KnowledgeVipViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, numText;
        SimpleDraweeView coverImage;

        public KnowledgeVipViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_intg_knowledge_name);
            coverImage = itemView.findViewById(R.id.iv_intg_knowledge_bg);
            numText = itemView.findViewById(R.id.tv_intg_knowledge_num);
        }
    }

}
