/*
 * A plain ListView with the XML constructor and a nested HeaderAdapter that reports, for each
 * position, whether that row is a header.
 */
package com.evdanix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 横屏的课件列表：适配器说明哪一行是标题行
 */
public class SelectListView extends ListView {

    public SelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface HeaderAdapter {
        boolean isHeader(int position);
    }
}
