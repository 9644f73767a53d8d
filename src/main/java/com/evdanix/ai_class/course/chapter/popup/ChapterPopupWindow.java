/*
 * Shows a full-width, content-high popup that lists course chapters and highlights one of them.
 * The constructor inflates the layout, stores its arguments, builds the list with a
 * ChapterListAdapter seeded with the selected index, and then sets the window properties. Row
 * clicks go straight to the caller's listener. selectChapter can later move the highlight and
 * scroll the list without rebuilding the popup.
 */
package com.evdanix.ai_class.course.chapter.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.course.chapter.adapter.ChapterListAdapter;
import com.evdanix.ai_class.entity.ChapterBean;

import java.util.List;

/**
 * 选择课程章节弹框
 */
public class ChapterPopupWindow extends PopupWindow{
    private Activity activity;
    private ListView listView;
    private final View contentView;
    private List<ChapterBean> chapters;
    private int selectedIndex;
    private AdapterView.OnItemClickListener itemClickListener;
    private ChapterListAdapter adapter;

    /**
     * The fields must be assigned before initListView runs, because the adapter is built from
     * activity, chapters and selectedIndex.
     */
    public ChapterPopupWindow(Activity context, List<ChapterBean> chapters, AdapterView.OnItemClickListener itemClickListener, int selectedIndex) {
        super(context);
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its root layout params are not applied;
        // initWindow sets the width and height itself.
        contentView = inflater.inflate(R.layout.ai_dialog_chapter_name, null);
        this.itemClickListener = itemClickListener;
        this.activity = context;
        this.chapters = chapters;
        this.selectedIndex = selectedIndex;
        initListView(contentView);
        initWindow();
    }

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.rcl_chapter_list);
        adapter = new ChapterListAdapter(activity, chapters, selectedIndex);
        listView.setAdapter(adapter);
        // Clicks go only to the caller's listener. The popup neither dismisses itself nor moves
        // the highlight on a click, so the caller must call selectChapter or dismiss as needed.
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 设置window属性
     */
    private void initWindow() {
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Outside touches are delivered to this focusable window, so a tap outside the list can
        // close it instead of reaching the screen behind.
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }

    /**
     * Does nothing unless both the adapter and the list exist; the constructor creates both. It
     * updates the adapter's highlighted row first, then scrolls the list to that same index.
     */
    public void selectChapter(int index){
        if(adapter!=null) {
            if(listView!=null){
                adapter.setSelectedPosition(index);
                listView.setSelection(index);
            }

        }
    }
}
