// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), which no registry here serves: the
// members the report screens call. The chart draws its first data set as a line over the left
// axis range.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
