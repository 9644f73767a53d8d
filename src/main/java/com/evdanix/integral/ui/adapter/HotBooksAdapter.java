/*
 * Binds hot book entries into name, cover and price views of a RecyclerView built on
 * BaseRecyclerAdapter. A row tap goes through a throttled click helper and hands the position and
 * entity back to the ItemCallback supplied at construction.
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
import com.evdanix.integral.entity.IntegralHotBooksEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class HotBooksAdapter extends BaseRecyclerAdapter<IntegralHotBooksEntity, HotBooksAdapter.HotBooksViewHolder> {

    /**
     * Receives the tapped position and entity from every row.
     */
    ItemCallback clickListener;

    public HotBooksAdapter(Context context, ItemCallback clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    protected void onBindItem(HotBooksViewHolder holder, int position) {

        IntegralHotBooksEntity data = dataList.get(position);
        // A null entry returns before any view is set or any click is bound.
        if (data == null) return;

        holder.nameText.setText(data.getName());

        // An empty or missing picture path gives an empty URI, so the placeholder set below stays
        // visible. Otherwise a "/" joins host and path, so "a/b.png" becomes host + "/a/b.png".
        String coverImage = TextUtils.isEmpty(data.geteBookPicUrl()) ? "" : ServerUrls.getTuHostUrl() + "/" + data.geteBookPicUrl();
        holder.coverImage.getHierarchy().setPlaceholderImage(R.drawable.intg_center_icon_default_hot);
        holder.coverImage.setImageURI(coverImage);

        // The concatenation produces a String, so the value is shown as text rather than reaching
        // TextView's setText overload that takes a resource id.
        holder.numText.setText(data.getMoney() + "");
        BindingClickHelper.bindThrottledClick(holder.itemView,new ClickListener() {
            @Override
            public void onClick(View view) {
                // Position and data are the values captured when this row was bound.
                clickListener.onItemUpdated(position,data);
            }
        });
    }

    @NonNull
    @Override
    public HotBooksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotBooksViewHolder(inflateItemView(R.layout.item_intg_center_hotbooks_item, parent));
    }

    class HotBooksViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, numText;
        SimpleDraweeView coverImage;

        public HotBooksViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_intg_hotBooks_name);
            coverImage = itemView.findViewById(R.id.iv_intg_hotBooks_bg);
            numText = itemView.findViewById(R.id.tv_intg_hotBooks_num);
        }
    }

}
