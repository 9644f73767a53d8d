/*
 * Generic RecyclerView adapter base that holds a list of items, inflates item views and routes
 * clicks and long clicks to optional listeners. Each bind re-attaches both view listeners and then
 * calls the subclass's bindItem. replaceItems swaps the whole list and refreshes every row.
 */
package com.evdanix.mock.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{

    /**
     * getItemCount reads this list's size. Changing it directly needs a matching notify call,
     * which replaceItems already makes.
     */
    public ArrayList<T> items = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * While null, clicks are ignored and long clicks are not consumed.
     */
    private OnItemClickListener2 itemClickListener;
    private OnItemLongClickListener2 itemLongClickListener;

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener2 {
        void onItemLongClick(View view, int position);
    }

    public BaseRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position is captured once, at bind time. A click reports the position from the last
        // bind, not the adapter position at the moment of the click.
        final int itemPosition = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener){
                    itemClickListener.onItemClick(v, itemPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != itemLongClickListener){
                    itemLongClickListener.onItemLongClick(v,itemPosition);
                    // Returning true consumes the long press. With no listener, false lets the
                    // view's normal handling continue.
                    return true;
                }
                return false;
            }
        });

        // Subclasses get the position passed to onBindViewHolder, which can differ from the layout
        // position the listeners use.
        bindItem(holder, position);
    }

    protected abstract void bindItem(VH holder, int position);

    public View inflateItemView(@LayoutRes int layoutId, @Nullable ViewGroup parent) {
        // Passing attachToRoot false uses the parent only for layout params; RecyclerView attaches
        // the view itself.
        return inflater.inflate(layoutId, parent, false);
    }

    /**
     * A null list makes addAll throw after the old items have already been cleared.
     */
    public void replaceItems(List<T> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }
}
