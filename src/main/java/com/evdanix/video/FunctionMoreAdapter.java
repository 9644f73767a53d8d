/*
 * Shows up to four "more" function entries, each with an icon, a title and a divider. The divider
 * is hidden on whichever row is last on screen.
 */
package com.evdanix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.video.base.BaseNavAdapter;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

public class FunctionMoreAdapter extends BaseNavAdapter<NavigatEntity, FunctionMoreAdapter.FunctionMoreViewHolder> {
	private Context context;

	public FunctionMoreAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getItemCount() {
		// The list is cut to its first 4 entries.
		int count = items.size();
		if(count > 4){
			count = 4;
		}
		return count;
	}

	@Override
	public void onBindViewHolder(final FunctionMoreAdapter.FunctionMoreViewHolder holder, final int position) {
		ImageLoader.loadImage(context, holder.icon, items.get(position).getImageUrl());
		holder.titleView.setText(items.get(position).getTitle());

		// The divider hides on index 3, the last row the cap allows, or on the real last item. For
		// example, 6 items hide it at 3, and 2 items hide it at 1.
		if(position == 3 || position == items.size() -1){
			holder.dividerLayout.setVisibility(View.GONE);
		}else{
			holder.dividerLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public FunctionMoreAdapter.FunctionMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the parent's layout params are not applied.
		return new FunctionMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item_functionmore, null));
	}

    class FunctionMoreViewHolder extends RecyclerView.ViewHolder {
    	 SimpleDraweeView icon;
    	 TextView titleView;
		FrameLayout dividerLayout;

		public FunctionMoreViewHolder(View itemView) {
			super(itemView);
			icon = (SimpleDraweeView) itemView.findViewById(R.id.sv_functionitem);
			titleView = (TextView) itemView.findViewById(R.id.tv_function);
			dividerLayout = (FrameLayout) itemView.findViewById(R.id.fl_div);
		}
    }

}
