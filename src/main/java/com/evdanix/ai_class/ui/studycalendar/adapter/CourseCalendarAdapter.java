/*
 * Shows the courses of one calendar day as rows with the course name, a start–end time range and
 * an action label. The label's text, colour, background and visibility depend on the course state
 * and, for state 3, on its replay video status. setCourses swaps the adapter's own list contents
 * and redraws every row. Tapping a row posts that row's course object on the default EventBus, so
 * screens learn of the tap through EventBus rather than a listener.
 */
package com.evdanix.ai_class.ui.studycalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据日期展示课程
 */
public class CourseCalendarAdapter extends RecyclerView.Adapter<CourseCalendarAdapter.CourseViewHolder> {

    /**
     * Used for inflating rows and for reading strings and colours while binding.
     */
    private Context context;

    /**
     * Owned by the adapter and created empty in the constructor; setCourses copies elements into
     * it, so the caller's list object is never kept.
     */
    private List<CalendarCourseBean> courses;

    public CourseCalendarAdapter(Context context) {
        this.context = context;
        this.courses = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the position argument, and uses
        // it for both the data lookup and the last-row check below.
        final int adapterPosition = holder.getAdapterPosition();
        final CalendarCourseBean course = courses.get(adapterPosition);

        // 标题

        holder.titleText.setText(course.getCourseName());

        // 设置时间

        holder.timeText.setText(course.getStartTime()+" - "+course.getEndTime());

        // Reset on every bind because holders are recycled; a row hidden earlier by the no-replay
        // case would otherwise stay invisible.
        holder.goText.setVisibility(View.VISIBLE);

        // 设置状态

        if (course.getState() == 1) {

            holder.goText.setText(context.getString(R.string.ai_calendar_go_classroom));

            holder.goText.setTextColor(ContextCompat.getColor(context, R.color.cl_ffffff));

            // State 1 gets white text on a grey background built in code, while states 2 and 3 use
            // a gradient drawable resource.
            holder.goText.setBackground(CommonUtils.createRoundDrawable(15,0, R.color.cl_dcdcdc,
                    R.color.cl_dcdcdc));
        } else if (course.getState() == 2) {

            holder.goText.setText(context.getString(R.string.ai_calendar_go_classroom));

            holder.goText.setTextColor(ContextCompat.getColor(context, R.color.cl_604830));

            holder.goText.setBackgroundResource(R.drawable.ai_shape_calendar_gradient_15);

        } else if (course.getState() == 3) {

            // 判断回放是否有无回放

            if (AiClassHelper.getVideoBean(course.getExtra())!=null&&
                    AiClassHelper.getVideoBean(course.getExtra()).getStatus() == 0) {   // 无回放

                // Hidden only when a video bean exists and its status is 0; a null bean falls to
                // the replay branch. INVISIBLE keeps the label's space, so row layout does not
                // shift.
                holder.goText.setVisibility(View.INVISIBLE);

            } else {    // 有回放

                holder.goText.setText(context.getString(R.string.ai_calendar_record));

                holder.goText.setTextColor(ContextCompat.getColor(context, R.color.cl_604830));

                holder.goText.setBackgroundResource(R.drawable.ai_shape_calendar_gradient_15);
            }
        }

        // True only for the final row; with 3 courses, position 2 gives 2 >= 2 and hides its
        // divider.
        if (adapterPosition >= getItemCount()-1) {  // 最后一个

           holder.dividerView.setVisibility(View.GONE);
        } else {

            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // A new listener is bound on each bind, so a recycled row always posts its current course,
        // not a previous one.
        BindingClickHelper.bindClick(holder.contentView, new ClickListener() {
            @Override
            public void onClick(View v) { // 点击课程

                // Posts the CalendarCourseBean itself as the event, so subscribers registered for
                // that type receive the tapped course.
                EventBus.getDefault().post(course);
            }
        });

    }



    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ai_item_study_calendar_course, parent, false);

        CourseViewHolder courseViewHolder = new CourseViewHolder(view);


        return courseViewHolder;
    }

    /**
     * The list is cleared before addAll, so a null argument makes ArrayList.addAll throw after the
     * old courses are already gone.
     */
    public void setCourses(List<CalendarCourseBean> courses) {
        this.courses.clear();
        this.courses.addAll(courses);
        // A full redraw is needed because the divider rule depends on the list size, not just on
        // changed rows.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so the same course gets a different ID once its position changes.
        return position;
    }

    /**
     * 每个Item view的holder
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;

        TextView goText;

        TextView titleText;

        View dividerView;

        /**
         * Row area that takes the click which posts the course.
         */
        View contentView;   // 内容view

        public CourseViewHolder(View itemView) {
            super(itemView);

            timeText = (TextView)itemView.findViewById(R.id.course_time_tv);

            goText = (TextView)itemView.findViewById(R.id.course_go_tv);

            titleText = (TextView)itemView.findViewById(R.id.course_title_tv);

            dividerView = itemView.findViewById(R.id.course_divider_v);

            contentView = itemView.findViewById(R.id.cl_content);
        }
    }
}
