/*
 * Animates a SlidingScaleTabLayout while its pager scrolls: onPageScrolled first resets every tab
 * outside the pair being crossed, then interpolates that pair by the scroll fraction. In the
 * default direction, a tab's title shrinks from maxTextSize toward minTextSize as its offset
 * rises, its container width moves between two stored widths, and its icon alpha rises with the
 * offset. As a result, the outgoing tab fades its icon in while the incoming one fades its icon
 * out. Every view change is posted to that view's queue, so it runs on the UI thread after the
 * current callback returns.
 */
package com.android.duia.courses.widget.scaleTabLayout;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.duia.courses.widget.tab.TabScrollListener;

public class ScaleTabScrollListener implements TabScrollListener {
    private SlidingScaleTabLayout tabLayout;
    /**
     * Text sizes are applied with COMPLEX_UNIT_PX, so both limits are pixels, not sp.
     */
    private float maxTextSize;
    private float minTextSize;
    private int selectedColor;
    private int unselectedColor;
    /**
     * Chooses between the applyTabScale path and the title, width and icon path in onPageScrolled.
     */
    private boolean reverseDirection;

    public ScaleTabScrollListener(
            Context context,
            SlidingScaleTabLayout tabLayout,
            float maxTextSize,
            float minTextSize,
            int selectedColor,
            int unselectedColor,
            boolean reverseDirection
    ) {
        this.tabLayout = tabLayout;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.reverseDirection = reverseDirection;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //设置最大字体和最小字体的字号一样时，不做任何动画效果
        if (!(maxTextSize == minTextSize)) {
            if (reverseDirection) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (i != position && i != position + 1) {
                        applyTabScale(i, 0F);
                    }
                }
                postTabScale(position, positionOffset);
            } else {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    // Only position and position + 1 are mid-transition, so every other tab is
                    // forced to offset 1: minTextSize, the second stored width and full icon
                    // alpha.
                    if (i != position && i != position + 1) {
                        setTabTitle(i, 1F, unselectedColor);
                        setIconAlpha(i, 1F);
                    }
                }
                // The tab at position gets positionOffset and the next tab gets 1 -
                // positionOffset, so the two always sum to 1 and trade looks as the scroll
                // completes.
                updateTabTitles(position, positionOffset);
                updateIconAlpha(position, positionOffset);
            }
        }
    }

    private void applyTabScale(int index, float offset) {
    }

    private void postTabScale(final int index, final float positionOffset) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                float offset = 1 - positionOffset;
                applyTabScale(index, offset);
                // On the last tab there is no position + 1 to animate, hence the bound check.
                if (index + 1 < tabLayout.getTabCount()) {
                    applyTabScale(index + 1, positionOffset);
                }
            }
        });
    }

    private void updateIconAlpha(int index, float positionOffset) {
        setIconAlpha(index, positionOffset);
        int previous = index + 1;
        if (previous < tabLayout.getTabCount()) {
            setIconAlpha(previous, 1F - positionOffset);
        }
    }

    private void updateTabTitles(int index, float positionOffset) {
        setTabTitle(index, positionOffset, unselectedColor);
        int previous = index + 1;
        if (previous < tabLayout.getTabCount()) {
            setTabTitle(previous, 1F - positionOffset, unselectedColor);
        }
    }

    private void setIconAlpha(int index, float positionOffset) {
        final ImageView icon = tabLayout.getTabIcon(index);
        icon.post(new Runnable() {
            @Override
            public void run() {
                // Reduces to the absolute value of positionOffset; with offsets in 0..1 the alpha
                // equals the offset, e.g. 0.3 gives alpha 0.3.
                float alpha = Math.abs(positionOffset*-1F - Math.abs(0));
                // Skipping an unchanged alpha avoids a layout request on every scroll frame for
                // tabs that are already settled.
                if (icon.getAlpha() != alpha) {
                    icon.setAlpha(alpha);
                    icon.requestLayout();
                }
            }
        });
    }

    private void setTabTitle(final int index, final float positionOffset, int titleSelectedColor) {
        final TextView title = tabLayout.getTabTitle(index);
        final RelativeLayout container = tabLayout.getTabContainer(index);
        // Captured before posting, so the runnable mutates this params object and then reapplies
        // it to the container.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

        title.post(new Runnable() {
            @Override
            public void run() {

                // Interpolates linearly: with max 22, min 15 and offset 0.4, the size is 22 - 7 *
                // 0.4 = 19.2 px; offset 0 gives the max size and offset 1 gives the min.
                float textSize = maxTextSize -
                        Math.abs((maxTextSize - minTextSize) * positionOffset);
                if (title.getTextSize() != textSize) {
                    // Colour follows the direction of change, judged against the size before this
                    // update: a growing title takes selectedColor and a shrinking one takes
                    // unselectedColor.
                    if (title.getTextSize() < textSize) {
                        title.setTextColor(selectedColor);
                    } else {
                        title.setTextColor(unselectedColor);
                    }

                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    title.requestLayout();
                }
            }
        });

        container.post(new Runnable() {
            @Override
            public void run() {
                // Reads this tab's pair of widths from the layout's map, so an entry must exist
                // for every index passed here.
                Pair<Float, Float> pair =  tabLayout.getHashMap().get(index);
                float distance = Math.abs(pair.first - pair.second) * positionOffset;
                // Moves from pair.first at offset 0 to pair.second at offset 1, whichever of the
                // two is larger; e.g. first 200, second 120 and offset 0.25 give distance 20 and
                // width 180.
                int size = (int) (pair.first > pair.second ? pair.first - distance :
                        pair.first + distance);
                layoutParams.width = size;
                // Height is reset to MATCH_PARENT on every update, so only the width varies.
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                container.setLayoutParams(layoutParams);
                container.requestLayout();
            }
        });
    }
}
