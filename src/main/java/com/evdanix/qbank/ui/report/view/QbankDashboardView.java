/*
 * Draws a gauge made of small rounded tick marks: totalTicks gray ticks are laid out clockwise
 * from startAngle over sweepAngle by rotating one shared path around the center, then a brighter
 * set of ticks covers the current angle, and the value with its unit is drawn in the middle. The
 * tick shape arcPath depends on center, arcOffset and calibrationSize, so it is rebuilt in
 * onSizeChanged and setArcCalibrationSize. updateValue clamps a value into rangeValues, maps it to
 * an angle piecewise-linearly per segment in valueToAngle, then either sets it directly or runs
 * two parallel animators, one for the tick angle and one for the displayed number. onMeasure uses
 * 250dp for non-exact specs and an inset padding of at least 10dp.
 */
package com.evdanix.qbank.ui.report.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.evdanix.qbank.utils.NumberUtils;

public class QbankDashboardView extends View {

    /**
     * 默认弧度的间隔
     */
    private static final double[] defaultRange = {0, 100};

    /**
     * Translucent white for unfilled ticks; the progress ticks use a more opaque white so they
     * stand out against it.
     */
    private static final int trackColor = Color.argb(120, 255, 255, 255);
    private static final int highlightColor = Color.argb(200, 255, 255, 255);
    /**
     * view size (width/height)
     */
    protected int viewSize;
    /**
     * padding size
     */
    protected float padding;
    /**
     * center coordinate
     */
    protected int center;

    private double minValue;
    private double maxValue;
    private double value;

    /**
     * start arc angle
     */
    protected float startAngle;
    /**
     * sweep arc angle
     */
    protected float sweepAngle;
    /**
     * Segmentation quantity
     */
    protected int segmentCount;
    /**
     * Dividing line quantity per segment
     */
    protected int ticksPerSegment;
    /**
     * Total dividing line quantity
     */
    protected int totalTicks;
    /**
     * Angle between each Segmentation
     */
    protected float segmentTickSpacing;
    /**
     * Angle between dividing line
     */
    protected float tickAngle;
    /**
     * scales value
     */
    protected double[] rangeValues;
    /**
     * Animation total duration
     */
    private long animDuration;
    private float animatedValue;
    /**
     * Value to Arc spacing
     */
    protected int textSpacing;

    protected Paint valuePaint;
    protected Paint labelPaint;
    private Paint trackPaint;
    private Paint progressPaint;

    /**
     * 刻度弧线Path
     */
    private Path arcPath;

    /**
     * Half the width of one tick shape in pixels; the tick is 2x this wide and 4x this tall.
     */
    private float calibrationSize;
    /**
     * Y coordinate of the top of the tick shape before rotation, taken from the padding in
     * onSizeChanged.
     */
    private float arcOffset;

    public QbankDashboardView(Context context) {
        this(context, null);
    }

    public QbankDashboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QbankDashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    private void initDefaults() {
        textSpacing = dpToPx(7);
        rangeValues = defaultRange;
        minValue = rangeValues[0];
        maxValue = rangeValues[rangeValues.length - 1];
        startAngle = 165f;
        sweepAngle = 210f;
        animDuration = 2500L;
        // Counts boundary values, not intervals: the two default boundaries make one segment.
        segmentCount = rangeValues.length;
        ticksPerSegment = 23;
        computeTickLayout();
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(spToPx(50));
        valuePaint.setColor(Color.WHITE);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTextSize(spToPx(12));
        labelPaint.setColor(Color.WHITE);

        initPaints();
    }

    private void buildArcPath() {
        // Builds one closed tick outline from four cubic curves through the top point (center,
        // arcOffset), the right point (center + size, arcOffset + size), the bottom point (center,
        // arcOffset + 4*size) and the left point, using each point's handles as control points;
        // the shape sits at top-center and is placed around the dial by rotation.
        HorizontalTangent horizontalTangent1 = new HorizontalTangent(center, arcOffset);
        HorizontalTangent horizontalTangent2 = new HorizontalTangent(center, arcOffset + calibrationSize * 4);
        VerticalTangent verticalTangent1 = new VerticalTangent(center - calibrationSize, arcOffset + calibrationSize);
        VerticalTangent verticalTangent2 = new VerticalTangent(center + calibrationSize, arcOffset + calibrationSize);
        arcPath = new Path();
        arcPath.moveTo(horizontalTangent1.anchor.x, horizontalTangent1.anchor.y);
        arcPath.cubicTo(horizontalTangent1.rightHandle.x, horizontalTangent1.rightHandle.y, verticalTangent2.leftHandle.x
                , verticalTangent2.leftHandle.y, verticalTangent2.anchor.x, verticalTangent2.anchor.y);
        arcPath.cubicTo(verticalTangent2.rightHandle.x, verticalTangent2.rightHandle.y, horizontalTangent2.rightHandle.x
                , horizontalTangent2.rightHandle.y, horizontalTangent2.anchor.x, horizontalTangent2.anchor.y);
        arcPath.cubicTo(horizontalTangent2.leftHandle.x, horizontalTangent2.leftHandle.y, verticalTangent1.rightHandle.x
                , verticalTangent1.rightHandle.y, verticalTangent1.anchor.x, verticalTangent1.anchor.y);
        arcPath.cubicTo(verticalTangent1.leftHandle.x, verticalTangent1.leftHandle.y, horizontalTangent1.leftHandle.x
                , horizontalTangent1.leftHandle.y, horizontalTangent1.anchor.x, horizontalTangent1.anchor.y);
    }

    private void computeTickLayout() {
        // Default case: 2 boundaries and 23 ticks per segment give 2 + 1*23 = 25 ticks,
        // segmentTickSpacing 210/1 = 210 and tickAngle 210/24 = 8.75 degrees; at least two
        // boundaries are needed to avoid dividing by zero, which setRangeValues enforces.
        totalTicks = segmentCount + (segmentCount - 1) * ticksPerSegment;
        segmentTickSpacing = sweepAngle / (segmentCount - 1);
        tickAngle = sweepAngle / (totalTicks - 1);
    }

    /**
     * Get the maximum value of scale
     *
     * @return
     */
    public double getMax() {
        return maxValue;
    }

    /**
     * Get the minimum value of scale
     *
     * @return
     */
    public double getMin() {
        return minValue;
    }

    /**
     * Get the current value
     *
     * @return
     */
    public double getValue() {
        return value;
    }

    /**
     * Initialization drawing
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw track ticks
        drawTrackTicks(canvas, startAngle, sweepAngle);
        // draw progress ticks
        drawProgressTicks(canvas, startAngle, animatedValue);
        drawCenterText(canvas, value);

    }

    /**
     * Draw progress scale lines
     *
     * @param canvas
     * @param startAngle
     * @param progressAngle
     */
    protected void drawProgressTicks(Canvas canvas, float startAngle, float progressAngle) {
        if (progressAngle <= 0) {
            return;
        }
        canvas.save();
        // The path starts at twelve o'clock, which is 270 degrees in canvas angles, so rotating by
        // startAngle - 270 (165 - 270 = -105 by default) moves the first tick to startAngle; later
        // ticks advance clockwise by tickAngle.
        canvas.rotate(startAngle - 270, center, center);
        // The tick at angle zero counts, so an angle of 105 with tickAngle 8.75 highlights 12 + 1
        // = 13 ticks; the guard above draws none for angle 0.
        int progressTicks = (int) (progressAngle / tickAngle) + 1;
        for (int i = 0; i < progressTicks; i++) {
            canvas.drawPath(arcPath, progressPaint);
            canvas.rotate(tickAngle, center, center);
        }
        canvas.restore();
    }

    /**
     * Draw gradation lines
     *
     * @param canvas
     * @param startAngle
     * @param sweepAngle
     */
    protected void drawTrackTicks(Canvas canvas, float startAngle, float sweepAngle) {
        // totalTicks is at least 2 whenever computeTickLayout ran on a valid range, so this return
        // guards only a zero count.
        if (totalTicks == 0) {
            return;
        }
        canvas.save();
        canvas.rotate(startAngle - 270, center, center);
        for (int m = 0; m < totalTicks; m++) {
            canvas.drawPath(arcPath, trackPaint);
            canvas.rotate(tickAngle, center, center);
        }
        canvas.restore();
    }

    /**
     * Draw text at the center of circle
     *
     * @param canvas
     */
    protected void drawCenterText(Canvas canvas, double value) {
        // The number is drawn center-aligned at nX, which is shifted left by half the unit's width
        // so the number and unit together sit near the middle; the unit is left-aligned from half
        // the number's width plus 5dp to the right, and its baseline is raised by the number's
        // height minus the unit's height so both tops line up.
        String valueStr = NumberUtils.formatNumber(value);
        String unit = "分";
        float startY = center + textSpacing;
        float nX = center - measureTextWidth(labelPaint, unit) / 2;
        canvas.drawText(valueStr, nX, startY, valuePaint);
        canvas.drawText(unit, nX + measureTextWidth(valuePaint, valueStr) / 2 + dpToPx(5),
                startY - measureTextHeight(valuePaint, valueStr) + measureTextHeight(labelPaint, unit), labelPaint);
    }

    /**
     * Measuring view size
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // padding is the largest of the four paddings but never below 10dp; onSizeChanged later
        // uses it as the inset for the tick tops.
        int defaultWH = dpToPx(250);
        // get padding size
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));
        padding = Math.max(dpToPx(10), padding);

        int measureWidth = measureDimension(widthMeasureSpec, defaultWH);
        int measureHeight = measureDimension(heightMeasureSpec, defaultWH);

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width is taken, and center serves as both x and y, so drawing assumes a square
        // view.
        viewSize = w;
        center = viewSize / 2;
        setArcOffset(padding, padding, viewSize - padding, viewSize - padding);
    }

    /**
     * Processing layout model
     *
     * @param measureSpec
     * @param defaultSize
     * @return
     */
    private int measureDimension(int measureSpec, int defaultSize) {
        // EXACTLY keeps the parent's size; UNSPECIFIED and AT_MOST both use the default, even when
        // an AT_MOST limit is smaller.
        int resultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                resultSize = defaultSize;
                break;
            case MeasureSpec.EXACTLY:
                resultSize = specSize;
                break;
            default:
                resultSize = defaultSize;
        }
        return resultSize;
    }

    /**
     * Animate to the value with a range from 0 to the maximum value
     *
     * @param value
     * @param maxValue
     */
    public void setTargetValue(double value, double maxValue) {
        // Uses a single segment from 0 to maxValue with 23 ticks and animates from the origin;
        // e.g. (60, 100) ends at 60/100 * 210 = 126 degrees.
        updateValue(value, true, true, new double[]{0, maxValue}, 23);
    }


    /**
     * Set tick range
     *
     * @param rangeValues
     * @param ticks
     */
    public void setRangeValues(double[] rangeValues, int ticks) {
        // Input is ignored when it has fewer than two entries or the first is not below the last;
        // the old range stays, and updateValue then clamps against it.
        if (rangeValues == null || rangeValues.length < 2 || rangeValues[0] >= rangeValues[rangeValues.length - 1]) {
            return;
        }
        int segmentCount = rangeValues.length;
        int ticksPerSegment = ticks;

        this.segmentCount = segmentCount;
        this.ticksPerSegment = ticksPerSegment;
        computeTickLayout();
        // The caller's array is stored as given, so its entries are read by later valueToAngle
        // calls.
        this.rangeValues = rangeValues;
        this.minValue = rangeValues[0];
        this.maxValue = rangeValues[rangeValues.length - 1];
        postInvalidate();
    }

    /**
     * Update current progress
     *
     * @param value Progress value
     * @param animate Animation
     * @param fromOrigin
     * @param valueRange The range of the dashboard
     * @param ticks Dividing line quantity per segment
     */
    public void updateValue(double value, boolean animate, boolean fromOrigin, double[] valueRange, int ticks) {
        // The range must be applied first because the clamp and the angle conversion below read
        // minValue, maxValue and rangeValues.
        setRangeValues(valueRange, ticks);
        // clamp the value into the range
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }

        float degree = (float) valueToAngle(value);

        if (animate) {
            animateValue(value, degree, fromOrigin);
        } else {
            this.value = value;
            animatedValue = degree;

            postInvalidate();
        }
    }

    /**
     * Get converted angle values
     *
     * @param value
     * @return
     */
    private double valueToAngle(double value) {
        // Values at or beyond the ends map straight to 0 or the full sweep, so the segment search
        // below only sees values strictly inside the range.
        if (value <= minValue) {
            return 0;
        }
        if (value >= maxValue) {
            return sweepAngle;
        }

        // For a strictly inside value the first larger boundary has index 1..length-1, so i is the
        // lower boundary of its segment; with {0, 60, 100} the spacing is 105, and 80 gives 105 +
        // (80-60)/40 * 105 = 157.5 degrees.
        int segmentIndex = findSegmentIndex(value);
        double angle;
        if (segmentIndex == -1) {
            angle = (this.value - minValue) / (maxValue - minValue) * sweepAngle;
        } else {
            int i = segmentIndex - 1;
            angle = i * segmentTickSpacing + (value - rangeValues[i]) / (rangeValues[i + 1] - rangeValues[i]) * segmentTickSpacing;
        }
        return angle;
    }

    /**
     * Find the dividing line to be applied
     *
     * @param value
     * @return
     */
    private int findSegmentIndex(double value) {
        // Linear scan that relies on the boundaries being in ascending order; it returns the first
        // index whose boundary exceeds the value.
        if (rangeValues != null && rangeValues.length > 0) {
            for (int i = 0; i < rangeValues.length; i++) {
                if (rangeValues[i] > value) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Apply animation to the new value
     *
     * @param value
     * @param toDegree
     * @param fromOrigin
     */
    private void animateValue(double value, float toDegree, boolean fromOrigin) {
        // Both animators share duration and interpolator; the angle animator's listener only
        // stores animatedValue, and redraws are requested by the value animator's listener below.
        ValueAnimator animator = ValueAnimator.ofFloat(fromOrigin ? 0 : animatedValue, toDegree);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedValue = (float) animation.getAnimatedValue();
            }
        });
        animator.start();

        // fromOrigin restarts both the angle and the number from the bottom of the scale;
        // otherwise each continues from its current value.
        float fromValue = fromOrigin ? (float) minValue : (float) this.value;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(fromValue, (float) value);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(animDuration);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Converting the Float through its string keeps its decimal form, so 12.3f becomes
                // 12.3 instead of 12.300000190734863 before formatting.
                String s = String.valueOf(animation.getAnimatedValue());
                QbankDashboardView.this.value = Double.valueOf(s);
                QbankDashboardView.this.postInvalidate();
            }
        });
        valueAnimator.start();
    }

    protected int dpToPx(float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 2.5dp at density 3 gives
        // 7.5 + 0.5 = 8.
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected int spToPx(float spValue) {
        return (int) (spValue * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Uses the tight glyph bounds from getTextBounds, so the result can differ from the text's
     * advance width.
     */
    protected float measureTextWidth(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    protected float measureTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Set animation duration
     *
     * @param animDuration Milli seconds
     */
    public void setProgressAnimTime(long animDuration) {
        // Read only when animateValue builds new animators, so a running animation keeps its old
        // duration.
        this.animDuration = animDuration;
    }

    /**
     * Set text from circle spacing
     *
     * @param textSpacing
     */
    public void setTextSpacing(int textSpacing) {
        this.textSpacing = dpToPx(textSpacing);
        postInvalidate();
    }

    /**
     * Set progress color
     *
     * @param progressColor
     */
    public void setProgressColor(@ColorInt int progressColor) {
        progressPaint.setColor(progressColor);
        postInvalidate();
    }

    /**
     * Set Arc color
     *
     * @param arcColor
     */
    public void setArcColor(@ColorInt int arcColor) {
        trackPaint.setColor(arcColor);
        postInvalidate();
    }

    /**
     * 设置Arc弧粗细
     */
    public void setArcCalibrationSize(int offset) {

        // Argument is in dp; the path must be rebuilt because its shape is derived from
        // calibrationSize.
        calibrationSize = dpToPx(offset);
        buildArcPath();
        postInvalidate();
    }


    /**
     * 初始化画笔 Paint
     */
    protected void initPaints() {
        //Arc弧粗细
        calibrationSize = dpToPx(2.5f);

        //默认刻度的画笔
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.FILL);


        //进度刻度的画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(highlightColor);
        progressPaint.setStyle(Paint.Style.FILL);
    }


    protected void setArcOffset(float l, float t, float r, float b) {
        // 以上边界作为刻度的起始位置
        arcOffset = t;
        buildArcPath();
    }


    /**
     * 垂直方向切点
     */
    class VerticalTangent {
        PointF leftHandle;
        PointF anchor;
        PointF rightHandle;

        VerticalTangent(float x, float y) {
            leftHandle = new PointF();
            anchor = new PointF();
            rightHandle = new PointF();

            anchor.x = x;
            anchor.y = y;

            leftHandle.x = x;
            leftHandle.y = y - calibrationSize * 0.55191505f;
            rightHandle.x = x;
            rightHandle.y = y + calibrationSize * 0.55191505f;
        }
    }

    /**
     * 水平方向切点
     */
    class HorizontalTangent {
        PointF leftHandle;
        PointF anchor;
        PointF rightHandle;

        HorizontalTangent(float x, float y) {
            leftHandle = new PointF();
            anchor = new PointF();
            rightHandle = new PointF();

            anchor.x = x;
            anchor.y = y;

            leftHandle.x = x - calibrationSize * 0.55191505f;
            leftHandle.y = y;

            rightHandle.x = x + calibrationSize * 0.55191505f;
            rightHandle.y = y;
        }
    }
}
