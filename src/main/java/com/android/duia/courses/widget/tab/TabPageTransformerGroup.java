/*
 * Fans one ViewPager page transform out to every registered TabPageTransformer, in insertion
 * order.
 */
package com.android.duia.courses.widget.tab;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabPageTransformerGroup implements ViewPager.PageTransformer {
    private ArrayList<TabPageTransformer> transformers = new ArrayList<>();

    /**
     * Returns the live list, so edits made through it change which transformers run.
     */
    public List<TabPageTransformer> getTransformers() {
        return transformers;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (transformers != null && transformers.size() > 0) {
            for (TabPageTransformer transformer :
                    transformers) {
                transformer.transformPage(page, position);
            }
        }
    }

    /**
     * 添加一组变换
     * @param transformers 自定义变换
     */
    public void addTransformers(List<TabPageTransformer> transformers) {
        // Appends without removing duplicates, so a transformer added twice runs twice per page.
        this.transformers.addAll(transformers);
    }
}
