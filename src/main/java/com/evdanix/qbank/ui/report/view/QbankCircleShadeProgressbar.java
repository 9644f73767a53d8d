/*
 * Draws a circular progress indicator on top of a text view: onDraw strokes an outer ring, then a
 * gradient arc whose sweep is progress percent of 360 degrees starting at twelve o'clock, then a
 * small white dot where the arc begins. progress stays within 0..100 because setProgress passes it
 * through clampProgress, and setProgressType resets it to 0 for COUNT or 100 for COUNT_BACK.
 * progressRunnable steps progress by one per run, reports each in-range step to the listener and
 * reposts itself every timeMillis/100 ms until a step leaves the range. The setters store a value
 * and invalidate, and onMeasure swaps any non-exact size for 145dp.
 */
package com.evdanix.qbank.ui.report.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.qbank.R;

/**
 *
 * Progressbar 可递增 可递减
 *
 *
 */
public class QbankCircleShadeProgressbar extends AppCompatTextView {


    /**
     * 进度监听器
     */
    private ProgressListener progressListener;

    /**
     * 进度监听器
     */
    public interface ProgressListener {
        /**
         * Called from progressRunnable after each in-range step with listenerPosition and the new
         * progress value.
         */
        void onProgressChanged(int i, float progress);
    }

    /**
     * 设置圆点 进度的属性
     */
    private int outlineColor = Color.BLACK;
    /**
     * Pixel width of the outer ring; setOutLineWidth converts its argument from dp before storing
     * here.
     */
    private int outlineWidth = SizeUtils.dp2px(7);
    private ColorStateList inCircleColor = ColorStateList.valueOf(Color.TRANSPARENT);
    private int progressColor = getResources().getColor(R.color.qbank_color_main);
    /**
     * Pixel stroke width of the progress arc; unlike the outline width, setProgressLineWidth
     * stores its argument without dp conversion.
     */
    private int progressLineWidth = SizeUtils.dp2px(4);
    private Paint paint = new Paint();
    private RectF arcRect = new RectF();
    /**
     * Percentage in 0..100; the default of 100 matches the default COUNT_BACK mode, which starts
     * full.
     */
    private float progress = 100f;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    /**
     * Total time for a full 0..100 run in milliseconds; each runnable step waits a hundredth of
     * it, so 60000 ms gives 600 ms per step.
     */
    private long timeMillis = 1 * 60 * 1000;
    /**
     * Last color resolved from inCircleColor for the current drawable state, kept only so
     * refreshStateColor can tell when it changed.
     */
    private int stateColor;

    /**
     * 进度条状态
     */
    public enum ProgressType {
        COUNT, // 正计时，从0到100
        COUNT_BACK,// 反计时，从100到0
    }

    /**
     * 获取进度
     *
     * @return
     */
    public float getProgress() {
        return progress;
    }

    public ProgressType getProgressType() {
        return progressType;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public QbankCircleShadeProgressbar(Context context) {
        this(context, null);
    }

    public QbankCircleShadeProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QbankCircleShadeProgressbar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int[] arcProgressColors = new int[]{R.color.qbank_color_main, Color.BLUE};
        this.context = context;
        initPaint(context, attrs);
    }

    private Context context;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {
        // radius is half the smaller side with integer division, e.g. a 300x200 view gives 100.
        getDrawingRect(drawingRect);
        float radius;
        if (drawingRect.height() > drawingRect.width()) {
            radius = drawingRect.width() / 2;
        } else {
            radius = drawingRect.height() / 2;
        }
        // 绘制外标线（黑色）
        paint.setStyle(Paint.Style.STROKE); // 绘制空心圆框
        paint.setStrokeWidth(outlineWidth);
        paint.setColor(outlineColor);
        // The stroke is centered on the circle's path, so pulling the radius in by half the stroke
        // keeps the ring inside the view; radius 100 with a 21px outline draws at 90 (21/2 is 10
        // in int math).
        canvas.drawCircle(drawingRect.centerX(), drawingRect.centerY(),
                radius - outlineWidth / 2, paint);

        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeCap(Paint.Cap.ROUND); // 这个属性是设置笔触，ROUND为圆型,BUTT为无修饰
        paint.setStrokeWidth(progressLineWidth); // 设置画笔宽度
        paint.setAntiAlias(true); // 是否抗锯齿

        // Inset applied on every side of the drawing rect, so the progress arc sits inside the
        // outer ring; the arc rect uses the full rect, so a non-square view gets an oval arc.
        int start = progressLineWidth + outlineWidth;

        // 渐变色进度圆弧
        LinearGradient gradient = new LinearGradient(drawingRect.left + start, drawingRect.top + start, drawingRect.right - start, drawingRect.bottom - start, context.getResources().getColor(R.color.qbank_daynight_report_02), context.getResources().getColor(R.color.qbank_daynight_report_01), Shader.TileMode.MIRROR);
        // Once a shader is set it supplies the stroke colors, blending diagonally from the rect's
        // top-left to bottom-right between the two report colors.
        paint.setShader(gradient);
        arcRect.set(drawingRect.left + start, drawingRect.top + start, drawingRect.right - start, drawingRect.bottom - start); // 用于定义的圆弧的形状和大小的界限
        // -90 degrees is twelve o'clock and the sweep runs clockwise; progress 25 gives 25 * 360 /
        // 100 = 90 degrees, ending at three o'clock.
        canvas.drawArc(arcRect, -90, progress * 360 / (float) 100,
                false, paint); // 根据进度画圆弧

        //绘制白色初始点
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The shader must be cleared here because the same paint is reused, and the next onDraw
        // strokes the outer ring before setting a new gradient; without this the ring would pick
        // up the gradient.
        paint.setShader(null);
        // The dot sits at (centerX, top + start), which is exactly where the arc starts at -90
        // degrees on the top edge of arcRect.
        canvas.drawCircle(drawingRect.centerX(), drawingRect.top + start, SizeUtils.dp2px(3), paint);
    }

    /**
     * 正常状态下的颜色
     *
     * @param circleColor
     */
    public void setInCircleColor(@ColorInt int circleColor) {
        // Only the state list is replaced here; stateColor is recomputed from it in
        // refreshStateColor when the drawable state changes.
        this.inCircleColor = ColorStateList.valueOf(circleColor);
        invalidate();
    }

    /**
     * 外标线颜色
     *
     * @param outLineColor
     */
    public void setOutLineColor(@ColorInt int outLineColor) {
        this.outlineColor = outLineColor;
        invalidate();
    }

    /**
     * 外标线粗细
     *
     * @param outLineWidth
     */
    public void setOutLineWidth(int outLineWidth) {
        // Argument is in dp and is converted here, e.g. 7 becomes SizeUtils.dp2px(7).
        this.outlineWidth = SizeUtils.dp2px(outLineWidth);
        invalidate();
    }

    /**
     * 进度的颜色
     *
     * @param progressColor
     */
    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    /**
     * 进度条粗细
     *
     * @param progressLineWidth
     */
    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    /**
     * 重置progress
     */
    private void resetProgress() {
        // Puts progress at the start value of the current mode so a fresh run begins from 0 when
        // counting up or from 100 when counting down.
        switch (progressType) {
            case COUNT:
                progress = 0;
                break;
            case COUNT_BACK:
                progress = 100;
                break;
            default:
                break;
        }

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        refreshStateColor();
    }

    private void refreshStateColor() {
        // 颜色发生变化时才重绘
        int newColor = inCircleColor.getColorForState(getDrawableState(), 0);
        if (stateColor != newColor) {
            stateColor = newColor;
            invalidate();
        }
    }

    /**
     * Reused by every onDraw so no Rect is allocated per frame.
     */
    final Rect drawingRect = new Rect();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // super.onMeasure runs first, and its result is then replaced: any non-EXACTLY mode uses
        // the SizeUtils.dp2px(145) size.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                widthSize = SizeUtils.dp2px(145);
                break;
            case MeasureSpec.EXACTLY:
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                heightSize = SizeUtils.dp2px(145);
                break;
            case MeasureSpec.EXACTLY:
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 初始化 笔刷，用于画出圆外面的黑色环，里面的颜色，和外面的环的进度
     *
     * @param context
     * @param attrs
     */
    private void initPaint(Context context, AttributeSet attrs) {
        // The one Paint is shared by all three shapes in onDraw, which resets style, width, color
        // and shader before each one.
        paint.setAntiAlias(true);
    }

    /**
     * 设置进度条
     *
     * @param mProgress
     */
    public void setProgress(float mProgress) {
        // 底遍检验数据
        progress = clampProgress(mProgress);
        // The clamped value is drawn on the next frame; out-of-range input is pulled back first.
        invalidate(); // 并非一定要调用这个方法，但是为了不出错，所以在这里调用
    }

    /**
     * 检验progress值是否符合要求
     *
     * @param progress
     * @return
     */
    private float clampProgress(float progress) {
        // Clamps to 0..100, e.g. 130 becomes 100 and -5 becomes 0; values inside the range pass
        // through unchanged.
        if (progress > 100) { // 底遍检验数据
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        return progress;
    }

    /**
     * 设置时间
     *
     * @param timeMillis
     */
    public void setTimeMillis(long timeMillis) {

        // Only read when progressRunnable reposts itself, so a new value takes effect from the
        // next step's delay.
        this.timeMillis = timeMillis;
        invalidate();
    }

    /**
     * 设置进度显示 模式
     *
     * @param progressType
     */
    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        // Progress jumps straight to the new mode's start value rather than keeping its current
        // value.
        resetProgress();
        invalidate();
    }

    /**
     * Passed as the first argument to the listener; nothing in this class assigns it again.
     */
    private int listenerPosition = 0;

    private Runnable progressRunnable = new Runnable() {

        public void run() {
            // Removes any pending copy first so that posting the runnable twice still leaves a
            // single chain of steps.
            QbankCircleShadeProgressbar.this.removeCallbacks(progressRunnable);
            switch (progressType) {
                case COUNT_BACK:
                    progress--;
                    break;

                case COUNT:
                    progress++;
                    break;
            }
            // A step past either end is clamped back and ends the chain: no listener call, no
            // redraw, no repost; e.g. counting up from 100 gives 101, clamped to 100, then stops.
            if (progress < 0 || progress > 100) {
                progress = clampProgress(progress);
            } else {
                if (progressListener != null) {
                    progressListener.onProgressChanged(listenerPosition,
                            progress);
                }
                invalidate();
                // Integer division of the total time, e.g. 60000 / 100 = 600 ms between steps.
                QbankCircleShadeProgressbar.this.postDelayed(progressRunnable, timeMillis / 100);
            }
        }
    };

    // 释放画笔
    public void releasePaint() {
        // Drops the view's reference to the shared Paint; onDraw reads this same field for every
        // shape.
        if (paint != null) {
            paint = null;
        }
    }
}
