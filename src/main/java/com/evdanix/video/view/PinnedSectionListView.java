/*
 * Extends ListView with only the two-argument constructor used when inflating from XML, plus a
 * nested interface extending ListAdapter.
 */
package com.evdanix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 章节标题行可固定的列表：适配器说明哪种行是标题行
 */
public class PinnedSectionListView extends ListView {

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 适配器：b(viewType) 为 true 的行是固定的章节标题 */
    public interface e extends android.widget.ListAdapter {
        boolean b(int viewType);
    }
}
