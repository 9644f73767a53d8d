/*
 * Binds navigation titles to NavigatViewHolder rows and marks the selected entry with a different
 * color and a visible icon. Every item is shown, with no cap.
 */
package com.evdanix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.video.base.BaseNavAdapter;
import com.evdanix.video.bean.NavigatEntity;

public class NavigatAdapter extends BaseNavAdapter<NavigatEntity, NavigatViewHolder> {
	
	private Context context;

	public NavigatAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(final NavigatViewHolder holder, final int position) {
		((NavigatViewHolder) holder).titleView.setText(items.get(position).getTitle());
		// isSelect is re-checked on each bind, so a recycled row always gets both its color and
		// its icon visibility set.
		if(items.get(position).isSelect()){
			((NavigatViewHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.navigat_title_sel_tv_color));
			((NavigatViewHolder) holder).huayiaoIcon.setVisibility(View.VISIBLE);
		}else{
			((NavigatViewHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.navigat_title_nor_tv_color));
			((NavigatViewHolder) holder).huayiaoIcon.setVisibility(View.GONE);
		}
	}
	@Override
	public NavigatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	// Inflated without a parent, so the parent's layout params are not applied.
    	View layout = LayoutInflater.from(context).inflate(R.layout.video_view_contentnavigt_item, null);
    	return new NavigatViewHolder(layout);
	}

	
}
