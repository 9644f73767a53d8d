/*
 * Binds limited-time exchange items, showing each item's name, an image resolved against the image
 * host, and a status label. The label's text and background follow activityState and executeTime.
 * Each row click goes to the ItemCallback with the position and item.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.contract.ItemCallback;
import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.utils.DateFormatHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class LimitBuyAdapter extends BaseRecyclerAdapter<IntegralBuyExecuteEntity, LimitBuyAdapter.LimitBuyViewHolder> {

    Context context;
    ItemCallback listener;
    public LimitBuyAdapter(Context mContext, ItemCallback listener) {
        super(mContext);
        this.context = mContext;
        this.listener = listener;
    }


    @Override
    protected void onBindItem(LimitBuyViewHolder holder, int position) {
        IntegralBuyExecuteEntity entity = dataList.get(position);
        // Null entries are skipped before any view is touched, including the click binding.
        if (entity == null) {
            return;
        }
        holder.nameText.setText(entity.getCommodityName());
        // An empty picUrl yields an empty URI instead of the host plus "/". Otherwise the relative
        // path is appended after a slash.
        String imgUrl = TextUtils.isEmpty(entity.getPicUrl()) ? "" : ServerUrls.getTuHostUrl()+"/"+entity.getPicUrl();
        holder.picture.setImageURI(imgUrl);
        // The label is cleared first because holders are recycled. When executeTime is zero or
        // negative, or activityState is not 1, 2 or 3, the label stays blank with no background.
        holder.timeText.setText("");
        holder.timeText.setBackground(null);
        if (entity.getExecuteTime()>0){
            String resultStr = "";
            // If formatting throws, a fixed fallback string in the same format is used, so the
            // substring below still has a time part to cut.
            try {
                resultStr = DateFormatHelper.longToDateString(entity.getExecuteTime(), "yyyy-MM-dd HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
                resultStr = "2019-12-12 12:00";
            }
            // State 2 gets the red active label and state 3 the ended label. State 1 gets a
            // start-time label on a transparent background.
            if (entity.getActivityState() == 2){
                holder.timeText.setBackground(context.getResources().getDrawable(R.drawable.intg_shape_30_red_bg));
                holder.timeText.setText("火爆兑换中");
            }
            else if (entity.getActivityState() == 1){
                holder.timeText.setBackground(context.getResources().getDrawable(R.drawable.intg_shape_30_trans_bg));
                // Index 11 skips the ten-character date and the space in "yyyy-MM-dd HH:mm",
                // leaving HH:mm. isToday chooses the prefix, and every time not on today gets the
                // second prefix.
                if (DateFormatHelper.isToday(entity.getExecuteTime())){
                    holder.timeText.setText("今日"+resultStr.substring(11,resultStr.length()));
                }else{
                    holder.timeText.setText("明日"+resultStr.substring(11,resultStr.length()));
                }
            }
            else if (entity.getActivityState() == 3){
                holder.timeText.setText("兑换结束");
                holder.timeText.setBackground(context.getResources().getDrawable(R.drawable.intg_shape_30_trans_bg));
            }
        }
        BindingClickHelper.bindThrottledClick(holder.itemView, new ClickListener() {
            @Override
            public void onClick(View v)
            {
                listener.onItemUpdated(position,entity);
            }
        });

    }

    @NonNull
    @Override
    public LimitBuyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LimitBuyViewHolder(inflateItemView(R.layout.item_intg_center_limitbuy_item,parent));
    }

    class LimitBuyViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        SimpleDraweeView picture;
        TextView timeText;
        public LimitBuyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_intg_sw_name);
            picture = itemView.findViewById(R.id.iv_intg_sw_bg);
            timeText = itemView.findViewById(R.id.tv_executeTime);
        }
    }
}
