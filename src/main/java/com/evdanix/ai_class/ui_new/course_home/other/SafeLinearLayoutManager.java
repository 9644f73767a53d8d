/*
 * Linear layout manager that keeps the smooth-scroll speed of SmoothScrollLayoutManager but
 * catches any exception thrown during child layout or vertical scrolling. The exception's stack
 * trace is printed instead of letting it propagate.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @ClassName: SafeLinearLayoutManager
 * @Description: 自定义SafeLinearLayoutManager
 */
public class SafeLinearLayoutManager extends SmoothScrollLayoutManager {

    public SafeLinearLayoutManager(Context context) {
        super(context);
    }

    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * If layout throws, the exception is printed and the pass ends with whatever state the parent
     * left.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When scrolling throws, it reports 0 pixels consumed, so RecyclerView treats the step as
     * having moved nothing.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
