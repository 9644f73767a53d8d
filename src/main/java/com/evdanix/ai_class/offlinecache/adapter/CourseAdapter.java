/*
 * Backs a list of courses offered for offline caching and groups consecutive rows by chapter. A
 * chapter header shows on the first row and on any row whose chapterId differs from the row before
 * it. Each row shows the course name and a download-state text from CacheKeyGenerator, coloured by
 * down_state. View lookups are done once per inflated row through a ViewHolder kept in the view's
 * tag.
 */
package com.evdanix.ai_class.offlinecache.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CourseBean;

import java.util.ArrayList;
import java.util.List;

import downloader.core.cache.util.CacheKeyGenerator;

public class CourseAdapter extends BaseAdapter {
    private Context context;
    private List<CourseBean> courseList;
    public CourseAdapter(Context context, List<CourseBean> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    /**
     * Never returns null. When no list was given, the returned list is a new one that the adapter
     * does not hold, so adding to it does not change the rows.
     */
    public List<CourseBean> getCourseList() {
        if (courseList==null){
            return new ArrayList<>();
        }else {
            return courseList;
        }

    }

    @Override
    public int getCount() {
        // A null list yields zero rows, which keeps getView and getItem from reading it.
        return courseList==null?0:courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_item_addoffline_cache, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CourseBean courseBean = courseList.get(position);
        // 课程为空时隐藏该项
        if(courseBean == null){
            convertView.setVisibility(View.GONE);
            return convertView;
        }
        convertView.setVisibility(View.VISIBLE);
        // Compares chapterId with the previous row. For example, ids [5, 5, 7] show the header on
        // rows 0 and 2 and hide it on row 1. A null previous row also hides the header.
        if (position>0){
            CourseBean previousBean = courseList.get(position-1);
            //判断当前和上一个的章节，若不一样，则显示章节和上线
            if (previousBean!=null && courseBean.getChapterId()!=previousBean.getChapterId()){
                viewHolder.topLine.setVisibility(View.VISIBLE);
                viewHolder.chapterLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chapterLayout.setVisibility(View.GONE);
            }
        }else{
            // The first row always shows the chapter header and never shows the top line above it.
            viewHolder.topLine.setVisibility(View.GONE);
            viewHolder.chapterLayout.setVisibility(View.VISIBLE);
        }
        viewHolder.chapterNameView.setText(courseBean.getChapterName());
        viewHolder.courseNameView.setText(courseBean.getCourseName());
        String cacheStatusStr = CacheKeyGenerator.getDownStateText(courseBean.getDown_state());
        //设置文字颜色
        if (!TextUtils.isEmpty(cacheStatusStr)){
            viewHolder.downloadStateView.setTextColor(ContextCompat.getColor(context,R.color.cl_19ae66));
        }else{
            viewHolder.downloadStateView.setTextColor(ContextCompat.getColor(context,R.color.cl_666666));
        }
        int cacheStatusColor;
        // Picks the final text colour from down_state: 200 is green, 300 is orange, and any other
        // value is grey. Because it is applied after the colour set just above, this choice is the
        // one the row shows.
        switch (courseBean.getDown_state()) {
            case 200:
                cacheStatusColor = ContextCompat.getColor(context, R.color.cl_19ae66);
                break;
            case 300:
                cacheStatusColor = ContextCompat.getColor(context,R.color.cl_ff8b1a);
                break;
            default:
                cacheStatusColor = ContextCompat.getColor(context,R.color.cl_666666);
                break;
        }
        viewHolder.downloadStateView.setTextColor(cacheStatusColor);
        viewHolder.downloadStateView.setText(cacheStatusStr);
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated and reused through the tag
     * on recycling.
     */
    class ViewHolder {
        // 章节/上线部分
        public LinearLayout chapterLayout;
        public TextView chapterNameView;
        // 课程部分
        public TextView courseNameView;
        public TextView downloadStateView;
        public View topLine;
        public ViewHolder(View view){
            chapterLayout = (LinearLayout) view.findViewById(R.id.ll_chapter_layout);
            chapterNameView = (TextView) view.findViewById(R.id.tv_chapter_name);
            courseNameView = (TextView) view.findViewById(R.id.tv_course_name);
            downloadStateView = (TextView) view.findViewById(R.id.tv_download_state);
            topLine = view.findViewById(R.id.top_line);
            RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        }
    }

}
