/*
 * Supplies item spacing for a RecyclerView driven by a LinearLayoutManager. Vertical lists get
 * equal top and bottom gaps. Horizontal lists get top and bottom gaps plus a left gap before every
 * item except the first.
 */
package com.evdanix.integral.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpacing;
    private int horizontalSpacing;

    public LinearSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or a subclass; any other layout manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        //如果设置的是竖向，进行处理
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            outRect.top = outRect.bottom = verticalSpacing;

        } else {//如果设置的是横向，进行处理
            // Keeps the last item's right edge flush, since the gaps between items come only from
            // left offsets.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = 0;
            }
            //如果是第一个的话,左边的距离特殊处理
            if (parent.getChildAdapterPosition(view) == 0) {
                // The first item gets no left gap, so the row starts flush with the list's edge.
                outRect.left = 0;
                outRect.bottom = outRect.top = verticalSpacing;
            } else {
                outRect.top = verticalSpacing;
                outRect.left = horizontalSpacing;
                outRect.bottom = verticalSpacing;
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
