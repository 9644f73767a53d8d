/*
 * Holds the title and the selection-marker icon of one navigation row, used by NavigatAdapter.
 */
package com.evdanix.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class NavigatViewHolder extends RecyclerView.ViewHolder {
	 TextView titleView;
	 ImageView huayiaoIcon;

	public NavigatViewHolder(View itemView) {
		super(itemView);
		titleView = (TextView) itemView.findViewById(R.id.tv_navigat_title);
		huayiaoIcon = (ImageView) itemView.findViewById(R.id.iv_navigat_huayiao);
	}
}
