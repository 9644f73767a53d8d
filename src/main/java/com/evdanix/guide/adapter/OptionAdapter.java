/*
 * Binds a list of guide options into rows that show each option's text, and turns a tap on a row's
 * button into a MobclickAgent event plus a listener call. One click timestamp is shared by all
 * rows and debounces taps across them, and setOptions swaps the whole list and redraws every row.
 */
package com.evdanix.guide.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.guide.R;
import com.evdanix.guide.bean.GuideTotalBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per option set with setOptions. Taps go to the listener set with
 * setOnOptionClickListener.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    private Context context = null;
    /**
     * Starts empty, so the list shows no rows until setOptions is called.
     */
    private List<GuideTotalBean.OptionsBean> options = new ArrayList<>();

    /**
     * Shared by every row, so a tap on one row also blocks a tap on a different row within the
     * next second.
     */
    private long lastClickTime = 0L;
    public OptionAdapter(Context context){
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView skuNameView;
        ImageButton optionButton;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            skuNameView = itemView.findViewById(R.id.tv_sku_name);
            TextView descView = itemView.findViewById(R.id.tv_desc);
            optionButton = itemView.findViewById(R.id.btn_container);
            SimpleDraweeView avator = itemView.findViewById(R.id.im_sku);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_option_sku, viewGroup, false);
        return new OptionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.skuNameView.setText(options.get(i).getOption());
        viewHolder.optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 秒内的重复点击忽略
                long current = SystemClock.elapsedRealtime();
                // elapsedRealtime counts from boot, so the first tap passes once the device has
                // been up for more than a second.
                if(current - lastClickTime > 1000){
                    // The event name is chosen by position alone: even positions log one name and
                    // odd positions the other.
                    if(i%2==0){
                        MobclickAgent.onEvent(context,"Graphic_Design_button");
                    }else{
                        MobclickAgent.onEvent(context,"Interior_design_button");
                    }
                    listener.onOptionClick(options.get(i), i);
                }
                // Set on every tap, even an ignored one: with taps 600 ms apart, all but the first
                // are dropped, because each comes within 1000 ms of the one before it.
                lastClickTime = current;
            }
        });
    }

    public void setOptions(List<GuideTotalBean.OptionsBean> options){
        // Keeps the caller's list object itself, so later changes to that list show up on the next
        // bind.
        this.options = options;
        notifyDataSetChanged();
    }

    public void setOnOptionClickListener(OnOptionClickListener listener){
        this.listener = listener;
    }

    private OnOptionClickListener listener = null;

    public interface OnOptionClickListener{


        /**
         *
         * @param option 选项
         * @param i 位置，从0开始
         */
        public void onOptionClick(GuideTotalBean.OptionsBean option, int i);
    }

}
