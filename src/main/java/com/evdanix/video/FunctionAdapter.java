/*
 * Binds a short row of function entries, NavigatEntity items held in BaseNavAdapter's items, to
 * image views in a RecyclerView. getItemViewType gives the entry titled "吐槽" the
 * FunctionImageHolder layout and gives every other entry the FunctionNavHolder layout.
 * onBindViewHolder then picks the image call from the holder type and the entry's content code.
 * getItemCount cuts the list to two or three entries depending on the app type reported by
 * VideoUtils.
 */
package com.evdanix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.video.base.BaseNavAdapter;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.constants.VideoConstants;
import com.evdanix.video.utils.ImageLoader;
import com.evdanix.video.utils.VideoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class FunctionAdapter extends BaseNavAdapter<NavigatEntity, RecyclerView.ViewHolder> {
	private Context context;

	public FunctionAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Entries whose content is CODE_103 or CODE_104 get no image call, so their view keeps
		// whatever it already shows.
		if(items.get(position).getContent().equals(VideoConstants.CODE_103)||items.get(position).getContent().equals(VideoConstants.CODE_104)){
			//这两类不加载图片
		}else{
			if(holder instanceof FunctionImageHolder){
				// The image row passes the icon's current width and height and gives sple_6_3x for
				// both drawable arguments.
				ImageLoader.loadImage(context,((FunctionImageHolder) holder).icon, ImageLoader.toUri(items.get(position).getImageUrl()),((FunctionImageHolder) holder).icon.getWidth(),((FunctionImageHolder) holder).icon.getHeight(),context.getResources().getDrawable(R.drawable.sple_6_3x),context.getResources().getDrawable(R.drawable.sple_6_3x),false,0,0,0); 
			}else{
				// For nav rows, content "106" passes sple_1_3x, "107" passes sple_3_3x, and any
				// other content uses the simpler overload with the URI converted to a string.
				if(items.get(position).getContent().equals("106")){
					ImageLoader.loadImage(context,((FunctionNavHolder) holder).icon, ImageLoader.toUri(items.get(position).getImageUrl()),((FunctionNavHolder) holder).icon.getWidth(),((FunctionNavHolder) holder).icon.getHeight(),context.getResources().getDrawable(R.drawable.sple_1_3x),context.getResources().getDrawable(R.drawable.sple_1_3x),false,0,0,0); 
				}else if(items.get(position).getContent().equals("107")){
					ImageLoader.loadImage(context,((FunctionNavHolder) holder).icon, ImageLoader.toUri(items.get(position).getImageUrl()),((FunctionNavHolder) holder).icon.getWidth(),((FunctionNavHolder) holder).icon.getHeight(),context.getResources().getDrawable(R.drawable.sple_3_3x),context.getResources().getDrawable(R.drawable.sple_3_3x),false,0,0,0); 
				}else{
					ImageLoader.loadImage(context,((FunctionNavHolder) holder).icon, ImageLoader.toUri(items.get(position).getImageUrl()).toString());
				}
			}
		}
		
	}

	@Override
	public int getItemCount() {
		// Only the first entries are shown: at most 2 when the app type is 24, otherwise at most
		// 3. For example, 5 items with type 24 give 2 rows.
		int count = items.size();
		if(VideoUtils.getInstance().getVideoAppType() == 24){
			if(count > 2){
				count = 2;
			}
		}else{
			if(count > 3){
				count = 3;
			}			
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// Only an exact title match gives type 1, which onCreateViewHolder turns into a
		// FunctionImageHolder.
		if (items.get(position).getTitle().equals("吐槽")) {
			return 1;
		}
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Both layouts are inflated with no parent, so the parent's layout params are not applied.
		if (viewType == 0) {
			return new FunctionNavHolder(LayoutInflater.from(context).inflate(R.layout.video_item_functionnavigation, null));
		}else{
			return new FunctionImageHolder(LayoutInflater.from(context).inflate(R.layout.video_item_functiontucao, null));
		}
	}

	class FunctionNavHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView icon;

		public FunctionNavHolder(View itemView) {
			super(itemView);
			icon = (SimpleDraweeView) itemView.findViewById(R.id.sv_function);
		}

	}
	class FunctionImageHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView icon;

		public FunctionImageHolder(View itemView) {
			super(itemView);
			icon = (SimpleDraweeView) itemView.findViewById(R.id.sv_function);
		}

	}

}
