/*
 * Binds user rows for an auto-scrolling list: nickname, a description line and a round avatar
 * loaded with Glide. The type field picks between fixed exchange text and a random amount that
 * changes on every bind. Names are cut to four characters before display.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.integral.R;
import com.evdanix.integral.entity.AutoPullVo;
import com.evdanix.tool_core.helper.ServerUrls;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

/**
 * Endless ticker. getItemCount reports Integer.MAX_VALUE (0 for an empty list) and positions wrap
 * over data, so the same users loop forever.
 */
public class AutoPullAdapter extends RecyclerView.Adapter<AutoPullAdapter.AutoPullViewHolder> {

    private final List<AutoPullVo> data;
    private final Context context;
    /**
     * Public and read on each bind, so changing it affects rows bound from then on. A value of 1
     * shows the fixed exchange text; any other value shows a random amount.
     */
    public int type;

    public AutoPullAdapter(Context context, List<AutoPullVo> data,int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(AutoPullViewHolder holder, int position) {
        // The modulo wraps the position, so with 5 users position 12 shows item 2. An empty list
        // reports no items, so this is never reached with a zero size.
        AutoPullVo item = data.get(position % data.size());
        holder.nameText.setText(nickNameShowRight(item.getNickName()));
        if (type == 1){
            holder.descText.setText("兑换入场券");
        }else {
            // randomPrice runs on every bind. A row scrolled away and back usually shows a
            // different amount.
            holder.descText.setText("已抢" +  randomPrice() + "元");
        }
        // The picture path is appended directly to the host URL with no separator. The same
        // drawable is used for both placeholder and error, and CircleCrop makes the avatar round.
        Glide.with(context).load(ServerUrls.getTuHostUrl() + item.getPicUrl())
                .placeholder(R.drawable.intg_qhb_mrt_head3x)
                .error(R.drawable.intg_qhb_mrt_head3x)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.avatar);
    }

    @Override
    public AutoPullViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.intg_item_autopull_ticket_user,parent,false);
        return new AutoPullViewHolder(view);
    }

    /**
     * nextDouble() is in [0,1), so the product lies in [0,3). Values at or below 0.5 become "0.5".
     * Larger ones keep at most two decimals: 1.2345 gives "1.23", and 2.999 rounds to "3".
     */
    private String randomPrice() {
        Random random = new Random();
        double randomNum = random.nextDouble() * 3;
        DecimalFormat df = new DecimalFormat("#.##");
        String format;
        if (randomNum > 0.5) {
            format = df.format(randomNum);
        } else {
            format = "0.5";
        }
        return format;
    }


    @Override
    public int getItemCount() {
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * Keeps the first four UTF-16 characters. "abcdefg" becomes "abcd"; "abc" is unchanged.
     */
    private String nickNameShowRight(String nikeName) {
        String s;
        if (nikeName.length() > 4) {
            s = nikeName.substring(0, 4);
        } else {
            s = nikeName;
        }
        return s;
    }

    class AutoPullViewHolder extends RecyclerView.ViewHolder {
        TextView nameText,descText;
        ImageView avatar;

        public AutoPullViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            avatar = (ImageView) itemView.findViewById(R.id.iv_head);
            descText = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
