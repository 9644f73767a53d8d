/*
 * Draws date group headers on a RecyclerView: a TitleProvider maps each adapter position to a
 * title, and a position starts a group when its title differs from the previous one. onDraw paints
 * a header band at the top of each visible item that starts a group. onDrawOver paints a sticky
 * header for the topmost child, which is pushed up when the next item starts a new group. Paints
 * and font metrics are set up once in the constructor and reused on every frame.
 */
package com.evdanix.opencourse.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.opencourse.R;

public class DateHeaderDecoration extends RecyclerView.ItemDecoration {
    private int screenWidth;
    private Paint backgroundPaint;
    private int headerHeight;
    private float textStartX;
    private TitleProvider titleProvider;
    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;
    private Rect textBounds = new Rect();

    public DateHeaderDecoration(Context context, TitleProvider titleProvider) {
        // Bands run from x 0 to the display width, not to the RecyclerView's own width.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.cl_ffffff));
        headerHeight = DensityUtils.dp2px(context, 40);
        textStartX = DensityUtils.dp2px(context, 15);
        this.titleProvider = titleProvider;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.cl_333333));
        textPaint.setTextAlign(Paint.Align.LEFT);
        int fontSp = 14;
        // 14sp is converted to pixels for the current density and font scale, then truncated to an
        // int.
        int textSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSp, context.getResources().getDisplayMetrics()));
        textPaint.setTextSize(textSize);
        fontMetrics = new Paint.FontMetrics();
        // Metrics are read once; descent is used to place each baseline so the text clears the
        // band's bottom edge.
        textPaint.getFontMetrics(fontMetrics);
    }

    /**
     * 是否是分组中的第一个条目
     *
     * @param pos 当前的pos
     * @return true, 是第一个  否则为 false
     */
    private boolean isFirstOfGroup(int pos) {
        // Position 0 always starts a group; otherwise neighbouring titles are compared with
        // equals, so the provider must not return null for the previous position.
        if (pos == 0) {
            return true;
        } else {
            String prevTitle = titleProvider.getTitle(pos - 1);
            String currTitle = titleProvider.getTitle(pos);
            return !prevTitle.equals(currTitle);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        isFirstOfGroup(position);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int top = view.getTop();
            // The band covers the child's top headerHeight pixels, and the baseline sits descent
            // plus 8dp above the band's bottom.
            int bottom = top + headerHeight;
            int position = parent.getChildAdapterPosition(view);
            String text = titleProvider.getTitle(position);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);

            if (isFirstOfGroup(position)) {
                c.drawRect(0, top, screenWidth, bottom, backgroundPaint);
                c.drawText(text, textStartX, bottom - fontMetrics.descent - DensityUtils.dp2px(view.getContext(), 8), textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        View view = parent.getChildAt(0);
        if (view == null) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(view);
        String text = titleProvider.getTitle(topChildPosition);
        // The sticky header is pushed up only when the next item starts a new group
        if (view.getBottom() > headerHeight || !isFirstOfGroup(topChildPosition + 1)) {
            // Full-height band while the top child still reaches below headerHeight or the next
            // item belongs to the same group.
            c.drawRect(0, 0, screenWidth, headerHeight, backgroundPaint);
            c.drawText(text, textStartX, headerHeight - fontMetrics.descent - DensityUtils.dp2px(parent.getContext(), 8), textPaint);
        } else {
            // Otherwise the band ends at the child's bottom: with headerHeight 120px and a bottom
            // of 80, the band spans 0 to 80 and the baseline moves up by 40.
            c.drawRect(0, 0, screenWidth, view.getBottom(), backgroundPaint);
            c.drawText(text, textStartX, view.getBottom() - fontMetrics.descent - DensityUtils.dp2px(parent.getContext(), 8), textPaint);

        }
    }

    /**
     * Titles have to stay the same for a position, because they are read again on every frame and
     * compared between neighbours.
     */
    public interface TitleProvider {
        String getTitle(int position);
    }

}
