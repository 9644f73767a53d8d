/*
 * Base of list adapters. setData copies the items into dataList and redraws, getItemCount reads
 * that list's size, and each bind goes to the subclass's onBindItem with its holder and position.
 * Subclasses create their own holders.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list: subclasses create their holders and bind one item in
 * onBindItem.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    public List<T> dataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setData(List<T> data) {
        // Clear then copy, so later changes to the caller's list don't reach the adapter; null
        // leaves it empty.
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItem(holder, position);
    }

    protected abstract void onBindItem(VH holder, int position);

    public View inflateItemView(@LayoutRes int layoutId, ViewGroup parent) {
        // attachToRoot is false: the RecyclerView attaches the row itself, and parent only
        // supplies the layout params.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }
}
