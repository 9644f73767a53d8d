/*
 * Renders a user's exchange records as a list grouped by creation date. Each record's neighbours
 * in dataList decide whether it shows the date header and whether it ends with a group footer or a
 * divider. onBindItem first works out that grouping, then resets every optional view and reveals
 * only those that match the record's commodity type. The only interaction is a throttled click on
 * the read-book area, which is passed to the ItemCallback with the bound position and record.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.contract.ItemCallback;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.utils.DateFormatHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class ExchangeRecordAdapter extends BaseRecyclerAdapter<UserIntegralInfoEntity, ExchangeRecordAdapter.ExchangeViewHolder> {

    /**
     * Receives onItemUpdated when the read-book area of a row is clicked.
     */
    private ItemCallback listener;

    public ExchangeRecordAdapter(Context mContext, ItemCallback listener) {
        super(mContext);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ExchangeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExchangeViewHolder(inflateItemView(R.layout.intg_item_my_exchange, parent));
    }

    @Override
    protected void onBindItem(ExchangeViewHolder holder, int position) {

        UserIntegralInfoEntity entity = dataList.get(position);

        // The header appears only on the first record of a run of equal createDate strings. For
        // dates A, A, B, positions 0 and 2 show it and position 1 hides it. Position 0 is checked
        // first, so index -1 is never read.
        if (position != 0 && dataList.get(position - 1).getCreateDate().equals(entity.getCreateDate())) {
            holder.topLayout.setVisibility(View.GONE);
        } else {
            holder.topLayout.setVisibility(View.VISIBLE);
        }

        holder.earnText.setText("" + entity.getIntegralNum());
        holder.earnAltText.setText("" + entity.getIntegralNum());
        // This mirrors the check above against the next record. In the same A, A, B list, position
        // 0 gets the thin divider because its group continues, while positions 1 and 2 close their
        // groups with the bottom background and blank.
        if (position != dataList.size() - 1 && dataList.get(position + 1).getCreateDate().equals(entity.getCreateDate())){
            holder.bottomBg.setVisibility(View.GONE);
            holder.bottomBlank.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            holder.bottomBg.setVisibility(View.VISIBLE);
            holder.bottomBlank.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
        // Holders are recycled, so every type-dependent view is hidden here first. Otherwise a row
        // that last showed a type 1 record would keep its download area and expiry line.
        holder.readBookLayout.setVisibility(View.GONE);
        holder.downloadPdf.setVisibility(View.GONE);
        holder.expireText.setVisibility(View.GONE);
        holder.rightLayout.setVisibility(View.GONE);
        holder.rightLayoutAlt.setVisibility(View.GONE);
        // The pattern "-" has no special regex meaning, so each hyphen becomes a dot and a
        // yyyy-MM-dd value comes out as yyyy.MM.dd.
        holder.dateText.setText(entity.getCreateDate().replaceAll("-","."));
        // Types 1 to 3 use rightLayout with an expiry line that differs only in its label. Types 4
        // to 6 use rightLayoutAlt with no expiry, and type 4 appends a suffix to the remark.
        if (entity.getCommodityType() == 1) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(entity.getRemark());
            holder.expireText.setVisibility(View.VISIBLE);
            holder.readBookLayout.setVisibility(View.VISIBLE);
            holder.expireText.setText("下载有效期："+DateFormatHelper.formatTimestamp(entity.getExpireTime(),"yyyy.MM.dd HH:mm"));
            // Download status 1 gets the green outline, plus the animated indicator while
            // isDownloading holds. Any other status gets the gray outline, and the indicator stays
            // hidden from the reset above.
            if (entity.getDownloadStatus() == 1) {
                holder.readBookLayout.setBackgroundResource(R.drawable.intg_shape_25_green_stroke_bg);
                if (entity.isDownloading()) {
                    holder.downloadPdf.setVisibility(View.VISIBLE);
                    ImageHelper.loadGif(holder.downloadPdf, R.drawable.intg_downing_pdf_green);
                } else {
                    holder.downloadPdf.setVisibility(View.GONE);
                }
            } else {
                holder.readBookLayout.setBackgroundResource(R.drawable.intg_shape_25_gray2_stroke_bg);
            }
        } else if (entity.getCommodityType() == 2) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(entity.getRemark());
            holder.expireText.setVisibility(View.VISIBLE);
            holder.expireText.setText("体验有效期："+DateFormatHelper.formatTimestamp(entity.getExpireTime(),"yyyy.MM.dd HH:mm"));
        } else if (entity.getCommodityType() == 3) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(entity.getRemark());
            holder.expireText.setVisibility(View.VISIBLE);
            holder.expireText.setText("兑换有效期："+DateFormatHelper.formatTimestamp(entity.getExpireTime(),"yyyy.MM.dd HH:mm"));
        } else if (entity.getCommodityType() == 4){
            holder.rightLayoutAlt.setVisibility(View.VISIBLE);
            holder.nameText.setText(entity.getRemark()+"服务");
            holder.expireText.setVisibility(View.GONE);
        } else if (entity.getCommodityType() == 5){
            holder.rightLayoutAlt.setVisibility(View.VISIBLE);
            holder.nameText.setText(entity.getRemark());
            holder.expireText.setVisibility(View.GONE);
        } else if (entity.getCommodityType() == 6){
            holder.rightLayoutAlt.setVisibility(View.VISIBLE);
            holder.nameText.setText(entity.getRemark());
            holder.expireText.setVisibility(View.GONE);
        }

        // readBookLayout is visible only for type 1, so only those rows can fire this. The
        // listener is rebound on every bind so that position and entity match the current record.
        BindingClickHelper.bindThrottledClick(holder.readBookLayout, new ClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemUpdated(position, entity);
            }
        });
    }

    /**
     * Caches the row's views once per inflated item so that binding avoids repeated lookups.
     */
    class ExchangeViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rightLayout;
        LinearLayout rightLayoutAlt;
        RelativeLayout topLayout;
        TextView dateText;
        TextView nameText;
        TextView earnText;
        TextView earnAltText;
        View bottomLine;
        View bottomBg;
        TextView expireText;
        RelativeLayout readBookLayout;
        SimpleDraweeView downloadPdf;
        View bottomBlank;

        public ExchangeViewHolder(@NonNull View itemView) {
            super(itemView);
            rightLayout = itemView.findViewById(R.id.rl_right);
            rightLayoutAlt = itemView.findViewById(R.id.rl_right_);
            topLayout = itemView.findViewById(R.id.rl_top_layout);
            dateText = itemView.findViewById(R.id.tv_data);
            nameText = itemView.findViewById(R.id.tv_name);
            earnText = itemView.findViewById(R.id.tv_earn_integral);
            earnAltText = itemView.findViewById(R.id.tv_earn_integral_);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
            bottomBg = itemView.findViewById(R.id.view_bottom_bg);
            expireText = itemView.findViewById(R.id.tv_expire_time);
            readBookLayout = itemView.findViewById(R.id.rl_read_book);
            downloadPdf = itemView.findViewById(R.id.sdv_download_pdf);
            bottomBlank = itemView.findViewById(R.id.view_bottom_blank);
        }
    }
}
