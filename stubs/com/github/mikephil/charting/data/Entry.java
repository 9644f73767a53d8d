// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry here serves: the
// members the report screens call.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }
    public float getY() { return y; }
}
