// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry here serves: the
// members the report screens call.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mGranularityEnabled;
    protected float mGranularity = 1f;
    protected int mGridColor = 0xFFCCCCCC;
    protected int mAxisLineColor = 0xFF888888;
    protected float mAxisLineWidth = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected Float mAxisMinimum;
    protected Float mAxisMaximum;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }
    public void setGranularity(float granularity) { mGranularity = granularity; mGranularityEnabled = true; }
    public void setGridColor(int color) { mGridColor = color; }
    public void setAxisLineColor(int color) { mAxisLineColor = color; }
    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }
    public void setLabelCount(int count, boolean force) { mLabelCount = count; mForceLabels = force; }
    /**
     * Both dashed-line options are ignored in this stub, whereas MPAndroidChart draws the grid or
     * axis line in dashes.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }
    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) { }
    protected float mSpaceMin;
    protected float mSpaceMax;

    public boolean isGranularityEnabled() { return mGranularityEnabled; }
    public float getGranularity() { return mGranularity; }
    public int getGridColor() { return mGridColor; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public float getSpaceMin() { return mSpaceMin; }
    public void setSpaceMin(float space) { mSpaceMin = space; }
    public float getSpaceMax() { return mSpaceMax; }
    public void setSpaceMax(float space) { mSpaceMax = space; }
    /**
     * Unset bounds give a fixed 0 and 100 in this stub, while MPAndroidChart computes them from
     * the chart's data unless they are set.
     */
    public float getAxisMinimum() { return mAxisMinimum == null ? 0f : mAxisMinimum; }
    public void setAxisMinimum(float min) { mAxisMinimum = min; }
    public float getAxisMaximum() { return mAxisMaximum == null ? 100f : mAxisMaximum; }
    public void setAxisMaximum(float max) { mAxisMaximum = max; }
}
