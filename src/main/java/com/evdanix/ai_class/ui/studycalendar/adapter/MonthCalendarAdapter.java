/*
 * Renders a month grid of day cells and keeps a selected date and today's date, both parsed from
 * DateFormatHelper's current-date strings at construction. Cells whose day is 0 are blank
 * placeholders with no click. On each bind a cell shows at most one marker: selected, then today,
 * then has-course, in that priority, and the day text colour follows the marker that ended up
 * visible. Tapping a different valid day moves the selection, redraws all cells and calls the
 * listener. After each setDays, the first bind of the selected cell while a listener is set also
 * calls the listener once, through the callbackDone flag.
 */
package com.evdanix.ai_class.ui.studycalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.DateFormatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期
 */
public class MonthCalendarAdapter extends RecyclerView.Adapter<MonthCalendarAdapter.DayViewHolder> {

    private Context context;
    /**
     * Position of the first cell bound as selected; written only while still -1 and not reset by
     * setDays or setSelectedDate.
     */
    private int selectedPosition = -1;

    /**
     * Held by reference from setDays, so markSigned changes the caller's beans directly.
     */
    private List<CalendarDayBean> days;

    /**
     * Cleared by setDays and set when the initial onDaySelect fires, so new month data triggers at
     * most one initial callback.
     */
    private boolean callbackDone = false;

    /**
     * May be null; every call site checks it first.
     */
    private OnDaySelectListener listener;

    /**
     * Selected year, month and day are compared as a triple with each bean, so a matching day
     * number in another month is not selected.
     */
    private int selectedMonth;

    private int selectedYear;

    private int selectedDay;

    // 今日

    private int todayYear;

    /**
     * Today's fields are captured once at construction and do not change while the adapter lives.
     */
    private int todayMonth;

    private int todayDay;

    public MonthCalendarAdapter(Context context) {
        this.context = context;

        // 初始化

        selectedYear = Integer.valueOf(DateFormatHelper.getCurrentYear());

        // Integer.valueOf throws NumberFormatException if the helper returns a non-numeric string.
        selectedMonth = Integer.valueOf(DateFormatHelper.getCurrentMonth());

        selectedDay = Integer.valueOf(DateFormatHelper.getCurrentDay());// 选中的

        todayYear = Integer.valueOf(DateFormatHelper.getCurrentYear());

        todayMonth = Integer.valueOf(DateFormatHelper.getCurrentMonth());

        todayDay = Integer.valueOf(DateFormatHelper.getCurrentDay());// 今天

        days = new ArrayList<>();
    }


    /**
     * 返回View的数量,用于展示用
     */
    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * 获取数据源信息
     */
    public List<CalendarDayBean> getDays (){
        // Falls back to a new empty list only after setDays(null); otherwise returns the live list
        // itself.
        if (days == null) {
            return new ArrayList<>();
        }
        return days;
    }


    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ai_item_study_calendar, parent, false);
        DayViewHolder dayViewHolder = new DayViewHolder(view);


        return dayViewHolder;
    }



    public void setOnDaySelectListener(OnDaySelectListener listener) {
        this.listener = listener;
    }

    /**
     * 获取月份
     */
    public int getSelectedMonth() {
        return selectedMonth;
    }

    /**
     * 获取年份
     */
    public int getSelectedYear() {
        return selectedYear;
    }


    public void setDays(List<CalendarDayBean> days) {
        // Re-arms the one-time initial callback for the new data.
        callbackDone = false;
        this.days = days;
        notifyDataSetChanged();
    }



    @Override
    public void onViewDetachedFromWindow(DayViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(DayViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void markSigned(boolean signed) {
        for (CalendarDayBean day : days) {
            // Only the first cell matching today's year, month and day is updated; with no match
            // nothing is changed or redrawn.
            if (day.getYear() == todayYear && day.getMonth() == todayMonth && day.getDay() == todayDay) {
                day.setSigned(signed);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    /**
     * Moves the highlight only: it neither calls the listener nor resets callbackDone.
     */
    public void setSelectedDate(int year, int month, int day) {
        this.selectedDay = day;
        this.selectedMonth = month;
        this.selectedYear = year;
        notifyDataSetChanged();
    }

    /**
     * 更新view 根据展示情况更新
     */
    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        // The adapter position is used for the lookup and is recorded as selectedPosition below.
        final int adapterPosition = holder.getAdapterPosition();
        final CalendarDayBean day = days.get(adapterPosition);

        // 无效数据

        if (day.getDay() == 0) {
            // Placeholder cells hide every view and return early, which also skips the initial
            // callback below.
            holder.dayText.setVisibility(View.GONE);
            holder.signImage.setVisibility(View.GONE);
            holder.courseView.setVisibility(View.GONE);
            holder.courseSelectedView.setVisibility(View.GONE);
            holder.selectedView.setVisibility(View.GONE);
            // Passing null drops any click listener left on this recycled view from an earlier
            // valid day.
            BindingClickHelper.bindClick(holder.itemView,null);
            return;
        }

        // 当前被选中的

        holder.dayText.setVisibility(View.VISIBLE);
        holder.dayText.setText(String.valueOf(day.getDay()));
        // The sign icon is shown on any valid day whose bean is marked signed, independent of the
        // markers below.
        holder.signImage.setVisibility(day.isSigned() ? View.VISIBLE : View.GONE);

        boolean selected = (selectedMonth == day.getMonth() &&
                selectedYear == day.getYear() &&
                selectedDay == day.getDay());

        // 今日

        boolean isToday = (todayMonth == day.getMonth() &&
                todayYear == day.getYear() &&
                todayDay == day.getDay());

        // 是否是有数据的

        boolean hasCourse =  day.isHasCourse();

        // Selected wins over today: a selected day with courses shows only courseSelectedView, and
        // today with courses shows selectedView rather than courseView.
        if (selected) {  // 选定日期的

            holder.courseView.setVisibility(View.GONE);

            holder.courseSelectedView.setVisibility(View.VISIBLE);

            holder.selectedView.setVisibility(View.GONE);

        } else if (isToday) { // 今日的

            holder.courseView.setVisibility(View.GONE);

            holder.courseSelectedView.setVisibility(View.GONE);

            holder.selectedView.setVisibility(View.VISIBLE);
        }else {

            if (hasCourse) {    // 既不是选定也不是今日，有数据

                holder.courseView.setVisibility(View.VISIBLE);

                holder.courseSelectedView.setVisibility(View.GONE);

                holder.selectedView.setVisibility(View.GONE);
            } else {

                holder.courseView.setVisibility(View.GONE);

                holder.courseSelectedView.setVisibility(View.GONE);

                holder.selectedView.setVisibility(View.GONE);
            }
        }

        // 记录首个选中的位置

        if (selected && selectedPosition == -1) {
            // Recorded only once, on the first selected bind.
            selectedPosition = adapterPosition;
        }

        // 设置字体颜色

        if (holder.courseSelectedView.getVisibility() == View.VISIBLE) { // 选中日期的

            // The colour is chosen from the visibilities set just above, so those must be set
            // first: white for selected, the today colour for today, dark grey otherwise.
            holder.dayText.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
        } else if (holder.selectedView.getVisibility() == View.VISIBLE){ // 今日

            holder.dayText.setTextColor(context.getResources().getColor(R.color.cl_e1bb69));
        }else {

            holder.dayText.setTextColor(context.getResources().getColor(R.color.cl_333333));
        }

        // 设置日期的可点击与否

        if (day.getDay() > 0 && day.getDay() < 32) {

            // Only days 1 through 31 are clickable; any other value gets the listener cleared.
            BindingClickHelper.bindClick(holder.itemView, new ClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap on the already-selected day does nothing: no redraw and no callback.
                    if (selectedYear == day.getYear() && selectedMonth == day.getMonth() && selectedDay == day.getDay())
                       return; // 重复点击不处理

                    selectedDay = day.getDay();

                    selectedMonth = day.getMonth();

                    selectedYear = day.getYear();

                    // Redraws before calling the listener so the highlight has already moved when
                    // the callback runs.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onDaySelect(day);
                    }
                }
            });
        }else {
            // Clearing the listener stops a recycled view from keeping a listener bound to another
            // day.
            BindingClickHelper.bindClick(holder.itemView,null);
        }

        // 首次绑定到选中日期时回调一次

        if (!callbackDone && selected) {
            // callbackDone is set only when a listener exists, so if the listener is attached
            // later, the next bind of the selected cell still fires.
            if (listener != null) {
                callbackDone = true;
                listener.onDaySelect(day);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(MonthCalendarAdapter.DayViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * 每个Item View的holder
     */
    class DayViewHolder extends RecyclerView.ViewHolder {

        TextView dayText;

        ImageView signImage;

        View selectedView;

        View courseView;

        View courseSelectedView;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayText =  (TextView)itemView.findViewById(R.id.calendar_item_day_num_tv);

            signImage = (ImageView)itemView.findViewById(R.id.calendar_item_sign_iv);

            selectedView = itemView.findViewById(R.id.calendar_item_selected);

            courseView = itemView.findViewById(R.id.calendar_item_has_course);

            courseSelectedView = itemView.findViewById(R.id.calendar_item_has_course_selected);
        }
    }

    /**
     * 点击选择日期的回调
     */
    public interface OnDaySelectListener {
        /**
         * Called for user taps on a new day and also once for the initial selected-cell bind after
         * setDays.
         */
        void onDaySelect(CalendarDayBean dayBean);
    }
}
