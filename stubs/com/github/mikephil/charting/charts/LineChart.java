// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry here serves: the
// members the report screens call. It draws the first data set as a line (with its points and value
// labels) between the left axis minimum and maximum.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "";
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public LineData getData() { return data; }
    public void setData(LineData data) { this.data = data; invalidate(); }
    public void setNoDataText(String text) { noDataText = text; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    /**
     * Does nothing in this stub, whereas MPAndroidChart makes pinch gestures zoom both axes
     * together.
     */
    public void setPinchZoom(boolean enabled) { }
    /**
     * Ignored in this stub, while MPAndroidChart fills the grid area behind the chart with this
     * color.
     */
    public void setGridBackgroundColor(int color) { }
    public void notifyDataSetChanged() { invalidate(); }
    public void clear() { data = null; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            paint.setColor(0xFF999999);
            paint.setTextSize(32f);
            canvas.drawText(noDataText, getWidth() / 2f - paint.measureText(noDataText) / 2f, getHeight() / 2f, paint);
            return;
        }
        // Only the first data set is drawn here, with no axes, grid, legend or description, unlike
        // MPAndroidChart, which renders every data set and these components.
        LineDataSet set = data.getDataSetByIndex(0);
        List<Entry> entries = set.getEntries();
        float min = axisLeft.getAxisMinimum();
        float range = Math.max(1f, axisLeft.getAxisMaximum() - min);
        float maxX = entries.isEmpty() ? 1f : Math.max(1f, entries.get(entries.size() - 1).getX());
        float w = getWidth();
        float h = getHeight();
        paint.setStrokeWidth(set.getLineWidth() * 3);
        Float px = null;
        Float py = null;
        for (Entry e : entries) {
            float x = w * e.getX() / (maxX + 1);
            float y = h - h * (e.getY() - min) / range;
            paint.setColor(set.getColor());
            if (px != null) {
                canvas.drawLine(px, py, x, y, paint);
            }
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, set.getCircleRadius() * 3, paint);
            if (data.getValueFormatter() != null) {
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(data.getValueTextSize() * 2);
                canvas.drawText(data.getValueFormatter().getFormattedValue(e.getY()), x, y - 12, paint);
            }
            px = x;
            py = y;
        }
    }
}
