/*
 * Draws a row of count squares, each size pixels across with gap pixels between them. The square
 * at currentIndex is opaque white and the others are half-transparent white. setCount changes the
 * measured width, so it asks for a new layout as well as a redraw, while setCurrentIndex only
 * redraws.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.tool_core.utils.CommonUtils;

/**
 * A row of small squares, one per page; the current one is solid white.
 */
public class SquareFlowIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size = CommonUtils.dp2px(6);
    private final int gap = CommonUtils.dp2px(4);
    private int count;
    private int currentIndex;

    public SquareFlowIndicator(Context context) {
        this(context, null);
    }

    public SquareFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width covers count squares and count-1 gaps: 3 squares at 6dp with 4dp gaps give
        // 3*6+2*4 = 26dp. Zero squares measure 0 wide, not -gap. The parent's measure specs are
        // ignored.
        setMeasuredDimension(count == 0 ? 0 : count * size + (count - 1) * gap, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            // An index outside 0..count-1 matches no square, so every square is drawn
            // half-transparent.
            paint.setColor(i == currentIndex ? Color.WHITE : 0x80FFFFFF);
            // Each square starts one size plus one gap to the right of the one before it, so index
            // 2 starts at 2*(6+4) = 20dp.
            int left = i * (size + gap);
            canvas.drawRect(left, 0, left + size, size, paint);
        }
    }
}
