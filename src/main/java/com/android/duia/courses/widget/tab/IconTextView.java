/*
 * A tab cell that lays an icon at the start and a title at the end of a FrameLayout, then
 * interpolates by a progress value between a selected look and a normal look. The selected look
 * has a large title and a hidden icon; the normal look has a smaller title and an opaque icon.
 * setProgress stores the value, posts a size, colour and alpha update, and requests layout;
 * onMeasure reads the same progress and sizes the cell wide enough for either look. Sizes are
 * pixel values, defaulting to 22 and 15.
 */
package com.android.duia.courses.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class IconTextView extends FrameLayout {

    private final TextView title;
    private final ImageView icon;
    private float maxTextSize = 22;
    private float normalTextSize = 15;
    /**
     * 0 means fully selected and 1 fully normal; because the value is also used as the icon alpha,
     * it is expected to lie in 0..1.
     */
    private float progress;

    public IconTextView(Context context) {
        this(context, null);
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        title = new TextView(context);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL);
        title.setLayoutParams(tlp);
        icon = new ImageView(context);
        icon.setLayoutParams(lp);
        // The icon is added first, so the title draws above it where the two overlap.
        addView(icon);
        addView(title);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Letting super measure the children first makes icon.getMeasuredWidth() valid below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text size is changed temporarily to measure widths at both extremes, and the later
        // call restores the progress-based size, so the order of these three calls matters.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        float maxTextWidth = title.getPaint().measureText(title.getText().toString());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        float normalTextWidth = title.getPaint().measureText(title.getText().toString());
        float iconWidth = icon.getMeasuredWidth();
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                maxTextSize - Math.abs(maxTextSize - normalTextSize) * progress);
        // Width fits the larger of the big title alone, or the icon plus the small title plus a 10
        // px gap; e.g. widths 120, 40 and 70 give max(120, 120) = 120. Height is taken from the
        // spec's size whatever its mode.
        int width = (int) Math.max(maxTextWidth, iconWidth + normalTextWidth + 10);
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setImageResource(Integer id) {
        icon.setImageResource(id);
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    public void setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        title.post(new Runnable() {
            @Override
            public void run() {
                float textSize = maxTextSize -
                        Math.abs(maxTextSize - normalTextSize) * progress;
                // The colour is picked only when the size changes: a growing title takes
                // "#ff282828" and a shrinking one takes "#7E7E7E".
                if (title.getTextSize() != textSize) {
                    if (title.getTextSize() < textSize) {
                        title.setTextColor(Color.parseColor("#ff282828"));
                    } else {
                        title.setTextColor(Color.parseColor("#7E7E7E"));
                    }
                }
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        maxTextSize - Math.abs(maxTextSize - normalTextSize) * progress);
                // Progress doubles as the icon alpha, so at 0 the icon is invisible and at 1 it is
                // fully opaque.
                icon.setAlpha(progress);
                // requestLayout reruns onMeasure, which recomputes the width for the new progress.
                requestLayout();
            }
        });
    }

    public void setSelect(boolean isSelect) {
        if (isSelect) {
            // Sets the size without touching progress, so the next onMeasure, which reapplies the
            // progress-based size, takes precedence.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        }
    }

    public void setTextColor(@ColorInt int color) {
        title.setTextColor(color);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitleTextSize(int unit, float size) {
        title.setTextSize(unit, size);
    }

}
