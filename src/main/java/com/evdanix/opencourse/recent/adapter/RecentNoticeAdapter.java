/*
 * Renders a mixed list in which String entries become date header rows and OpenClassesEntity
 * entries become open-course cards, with the row kind picked per position by an instanceof test.
 * The layout resource ids double as view types, so onCreateViewHolder inflates the type value
 * directly and the ViewHolder looks up only the views of that layout. Each card click goes to the
 * single OnItemClickListener2 with an action code: 0 for replayImage, 1 for the subscribe toggle,
 * 2 for joining a live class and 3 for a replay. The list is kept by reference and returned by
 * getDatas, so a caller can change it and then notify the adapter.
 */
package com.evdanix.opencourse.recent.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.library.duia_utils.ImageLoadUtils;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.other.OnItemClickListener2;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecentNoticeAdapter extends RecyclerView.Adapter<RecentNoticeAdapter.ViewHolder> {

    /**
     * The layout id is itself the view type value; getItemViewType returns it for every entry that
     * is not an OpenClassesEntity, and onBindViewHolder then casts such entries to String.
     */
    private static final int TYPE_NOTICE_TITLE = R.layout.oci_item_home_recent_notice_title;
    private static final int TYPE_OPEN_COURSE = R.layout.oci_item_home_open_course;
    private Context context;
    private OnItemClickListener2 listener;
    /**
     * Holds String headers and OpenClassesEntity items in display order, as produced by
     * groupByDate; the constructor stores the caller's list without copying it.
     */
    private List<Object> datas;

    public RecentNoticeAdapter(Context context, List<Object> datas, OnItemClickListener2 listener) {
        this.context = context;
        this.listener = listener;
        this.datas = datas;
    }

    /**
     * Returns the same list the adapter reads from, so edits made through it show up after a
     * notify call.
     */
    public List<Object> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-entity entry is treated as a header; an entry that is neither an entity nor a
        // String would fail the String cast when bound.
        if (datas.get(position) instanceof OpenClassesEntity) {
            return TYPE_OPEN_COURSE;
        } else {
            return TYPE_NOTICE_TITLE;
        }
    }

    @Override
    public RecentNoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is a layout id, so it is inflated as is; passing false leaves attaching
        // the row to RecyclerView.
        return new RecentNoticeAdapter.ViewHolder(LayoutInflater.from(context).inflate(i, viewGroup, false), i);
    }

    @Override
    public void onBindViewHolder(RecentNoticeAdapter.ViewHolder holder, final int position) {
        // Uses the type stored when the holder was created instead of re-checking the data, since
        // the holder only looked up the views of that layout.
        if (holder.viewType == TYPE_OPEN_COURSE) {

            final OpenClassesEntity entity = (OpenClassesEntity) datas.get(position);
            // A redpackNotice of 1 shows the badge and any other value hides it; both branches are
            // needed because a recycled holder may still show the badge from an earlier item.
            if (entity.getRedpackNotice() == 1) {
                holder.redEnvelopeImage.setVisibility(View.VISIBLE);
            } else {
                holder.redEnvelopeImage.setVisibility(View.GONE);
            }
            // Loads the teacher image at the size given by the view's layout params, passing the
            // same default drawable for both drawable arguments.
            ImageLoadUtils.loadImage(context,holder.teacherImage,Uri.parse(ImageUrlUtils.formatUrl(entity.getTeacherOriImg())),holder.teacherImage.getLayoutParams().width,holder.teacherImage.getLayoutParams().height,
                    context.getResources().getDrawable(R.drawable.oci_v489_def_home_open_class),context.getResources().getDrawable(R.drawable.oci_v489_def_home_open_class),false,0,0,0);
            holder.nameText.setText(entity.getTitle());
            // Joins start and end time with a hyphen, so a start of "19:00" and an end of "20:00"
            // show as "19:00-20:00".
            holder.timeText.setText(entity.getStartTime() + "-" + entity.getEndTime());
            // Restores the colour captured when the holder was created, because a recycled holder
            // may still carry the grey set by the replay case.
            holder.subNumText.setTextColor(holder.subNumColors);
            // A state outside 0, 1 and 2 sets no state or type icon and binds no new click, so
            // those views keep whatever the previous item bound to this holder.
            switch (entity.getStates()) {
                case 1:  //正在直播
                    ImageHelper.setImageRes(holder.stateImage, R.drawable.oci_v489_ic_home_open_class_living);
                    holder.typeImage.setImageResource(R.drawable.oci_v489_ic_course_living);
                    BindingClickHelper.bindClick(holder.stateImage, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("RecentNoticeAdapter", "点击直播");
                            // datas.get(position) is the same entity object cast above; action
                            // code 2 marks joining the live class.
                            listener.OnItemClick(position, datas.get(position), 2);
                        }
                    });
                    break;
                case 0: //预约
                    bindSubscribeState(holder, position, entity);
                    break;
                case 2: //回放
                    // The replay state greys the count; other states keep the layout colour.
                    holder.subNumText.setTextColor(ContextCompat.getColor(context, R.color.cl_999999));
                    holder.stateImage.setImageResource(R.drawable.oci_v489_ic_home_open_replay);
                    holder.typeImage.setImageResource(R.drawable.oci_v489_ic_course_replay);
                    BindingClickHelper.bindClick(holder.stateImage, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Action code 3 marks opening the replay.
                            listener.OnItemClick(position, entity, 3);
                        }
                    });
                    break;
                default:
                    break;
            }
            // The count is formatted by formatSubscribeNum, so 25678 subscribers show as "2万+"
            // followed by the subscribe label string.
            StringBuffer subNumBuffer = new StringBuffer();
            subNumBuffer.append(formatSubscribeNum(entity.getSubscribeNum()))
                    .append(context.getString(R.string.oci_home_open_class_subscribe));
            holder.subNumText.setText(subNumBuffer.toString());

            // Every card binds replayImage with action code 0, whatever its state.
            BindingClickHelper.bindClick(holder.replayImage, new ClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnItemClick(position, entity, 0);
                }
            });

        } else {
            String title = (String) datas.get(position);
            holder.titleText.setText(title);
        }
    }

    /**
     * 设置预约状态
     */
    private void bindSubscribeState(ViewHolder holder, final int position, final OpenClassesEntity entity) {
        // The subscribe state reuses the living course-type icon.
        holder.typeImage.setImageResource(R.drawable.oci_v489_ic_course_living);
        // State 1 shows the subscribed icon and any other value the unsubscribed one.
        if (entity.getState() == 1) {
            holder.stateImage.setImageResource(R.drawable.oci_v489_ic_home_open_sub);
        } else {
            holder.stateImage.setImageResource(R.drawable.oci_v489_ic_home_open_unsub);
        }

        BindingClickHelper.bindClick(holder.stateImage, new ClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whether the entity is subscribed, read at click time so it reflects a
                // later setState, with action code 1; the entity itself is not passed.
                listener.OnItemClick(position, entity.getState() == 1, 1);
            }
        });
    }

    /**
     * 预约计数格式化
     */
    public static String formatSubscribeNum(int subscribeNum) {
        // Counts above 9999 are shown in units of ten thousand with integer division, so 9999
        // gives "9999", 10000 gives "1万+" and 25678 gives "2万+"; zero and negative counts print as
        // plain numbers.
        if (subscribeNum > 9999) {
            return subscribeNum / 10000 + "万+";
        } else
            return "" + subscribeNum;
    }

    /**
     * Only the fields of the holder's own layout are set; the fields for the other layout stay
     * null.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView teacherImage;
        SimpleDraweeView stateImage;
        ImageView typeImage;
        ImageView redEnvelopeImage;
        TextView timeText;
        TextView nameText;
        TextView subNumText;
        ImageView replayImage;
        TextView titleText;
        ColorStateList subNumColors;
        int viewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == TYPE_OPEN_COURSE) {
                teacherImage = itemView.findViewById(R.id.dv_open_teacher);
                stateImage = itemView.findViewById(R.id.iv_open_course_state);
                typeImage = itemView.findViewById(R.id.iv_course_type);
                redEnvelopeImage = itemView.findViewById(R.id.iv_red_envelope);
                timeText = itemView.findViewById(R.id.tv_course_time);
                nameText = itemView.findViewById(R.id.tv_course_name);
                subNumText = itemView.findViewById(R.id.tv_open_sub_num);
                // Captures the layout's original text colours before any binding changes them, so
                // onBindViewHolder can reset them on a reused holder.
                subNumColors = subNumText.getTextColors();
                replayImage = itemView.findViewById(R.id.iv_open_course_replace);
            } else {
                titleText = itemView.findViewById(R.id.tv_recent_notice_content_title);
            }
        }
    }

}
