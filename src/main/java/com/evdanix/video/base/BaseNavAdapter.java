/*
 * Generic base for RecyclerView adapters. It holds the items list and one item-click listener, and
 * subclasses supply the view holders and the binding. A click handler is set on each holder's view
 * when that view is attached to the window.
 */
package com.evdanix.video.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏列表的适配器基类：数据 items，点击回调
 */
public abstract class BaseNavAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> items = new ArrayList<>();
    protected ItemClickListener itemClickListener;

    public BaseNavAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one, so items is never null. The caller's list is stored
        // directly, so later changes the caller makes to it show through.
        items = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onViewAttachedToWindow(final VH holder) {
        super.onViewAttachedToWindow(holder);
        // itemClickListener is read at click time, so a listener set after attachment still
        // applies. getAdapterPosition can be -1 (NO_POSITION) while an item is being removed, and
        // that value is passed on unchanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
