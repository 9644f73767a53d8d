/*
 * Serves a ListView-style adapter over the chapter list, reusing recycled rows and colouring the
 * row at selectedPosition apart from the rest; setSelectedPosition moves the highlight and
 * redraws.
 */
package com.evdanix.ai_class.course.chapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;

import java.util.List;

/**
 * The chapter names of the chapter picker; the selected chapter is highlighted.
 */
public class ChapterListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChapterBean> chapters;
    /**
     * Position in chapters of the highlighted row; a value outside the list highlights none.
     */
    private int selectedPosition;

    public ChapterListAdapter(Context context, List<ChapterBean> chapters, int selectedPosition) {
        this.context = context;
        this.chapters = chapters;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the rows so the old highlight is cleared and the new one shown.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem and getView are not reached for it.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ai_item_chapter_name, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_chapter_item_name);
        name.setText(chapters.get(position).getChapterName());
        // The colour is set on every bind because a reused row may still carry the highlight.
        name.setTextColor(ContextCompat.getColor(context, position == selectedPosition ? R.color.cl_e1bb69 : R.color.cl_303133));
        return convertView;
    }
}
