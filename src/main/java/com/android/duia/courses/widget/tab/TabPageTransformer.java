/*
 * Marker type for the page transformers that TabPageTransformerGroup holds.
 */
package com.android.duia.courses.widget.tab;

import androidx.viewpager.widget.ViewPager;

public interface TabPageTransformer extends ViewPager.PageTransformer {
}
