/*
 * Offsets grid items to the left according to their column.
 */
package com.evdanix.integral.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // column is position % spanCount. With spacing 10 and spanCount 3, position 4 is column 1
        // and gets a left offset of 10, while column 0 gets none.
        outRect.left = spacing * column;
    }
}
