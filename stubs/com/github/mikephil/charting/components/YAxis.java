// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry here serves: the
// members the report screens call.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private float mSpaceTop = 10f;
    private boolean mDrawZeroLine;
    private boolean mDrawTopYLabelEntry = true;

    public float getSpaceTop() { return mSpaceTop; }
    public void setSpaceTop(float percent) { mSpaceTop = percent; }
    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }
    public void setDrawTopYLabelEntry(boolean enabled) { mDrawTopYLabelEntry = enabled; }
}
