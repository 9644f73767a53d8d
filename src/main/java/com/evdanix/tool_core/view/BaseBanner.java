/*
 * Keeps a ViewPager that fills the layout. Its adapter makes one page per list item through
 * onCreateItemView, and a handler loop, turnPage, moves to the next page after each interval while
 * there are at least two items. setSource installs the list, the adapter and the indicator and
 * restarts the loop; attaching restarts the loop and detaching stops it. Every page change,
 * whether from the loop or a swipe, reaches setCurrentIndicator.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.tool_core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An auto-scrolling banner: one page per item of list, built by onCreateItemView, as high as
 * getPageScale() times its width, turning every getInterval() milliseconds, with the indicator of
 * onCreateIndicator at the bottom. A tap on a page reaches the OnItemClickL with its position.
 */
public abstract class BaseBanner<E> extends RelativeLayout {

    public interface OnItemClickL {
        void onItemClick(int position);
    }

    /**
     * setSource keeps the caller's list object itself, and the adapter and turnPage read its size
     * each time.
     */
    protected List<E> list = new ArrayList<>();
    private final ViewPager viewPager;
    private View indicatorView;
    private OnItemClickL onItemClickL;
    /**
     * Bound to the main looper, so page turns run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                // Wraps to the first page: with three items, position 2 becomes (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size(), true);
                // Posts itself again, so one post keeps the banner turning until its callbacks are
                // removed or fewer than two items remain.
                handler.postDelayed(this, getInterval());
            }
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
            }
        });
    }

    /**
     * Height of the banner as a share of its width.
     */
    public abstract float getPageScale();

    /**
     * Milliseconds each page stays.
     */
    public abstract long getInterval();

    public abstract View onCreateIndicator();

    public abstract View onCreateItemView(int position);

    public abstract void setCurrentIndicator(int position);

    public int getRealCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    /**
     * Shows the items, the indicator indicatorMarginDp above the bottom edge, and starts turning.
     */
    public void setSource(List<E> source, int indicatorMarginDp) {
        // A null source becomes an empty list, with no pages and no turning.
        list = source == null ? new ArrayList<E>() : source;
        // Drops a pending turn so that a second setSource call does not run two loops at once.
        handler.removeCallbacks(turnPage);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                View item = onCreateItemView(position);
                if (item == null) {
                    // A blank view stands in for a missing one, so the pager still has a page at
                    // this position.
                    item = new View(getContext());
                }
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) {
                            onItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The previous indicator is taken out before a new one is made, so repeated setSource
        // calls leave only one.
        if (indicatorView != null) {
            removeView(indicatorView);
        }
        indicatorView = onCreateIndicator();
        if (indicatorView != null) {
            // A view that already has a parent cannot be added, so it is detached first.
            if (indicatorView.getParent() != null) {
                ((ViewGroup) indicatorView.getParent()).removeView(indicatorView);
            }
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.bottomMargin = CommonUtils.dp2px(indicatorMarginDp);
            addView(indicatorView, params);
        }
        if (list.size() > 1) {
            handler.postDelayed(turnPage, getInterval());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height becomes exactly the width times the scale; for example, 1080 px at 0.5 gives
        // 540 px. With no width, or a scale of zero or less, the given height spec stays.
        if (width > 0 && getPageScale() > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * getPageScale()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a re-attach from starting a second loop.
        handler.removeCallbacks(turnPage);
        if (list.size() > 1) {
            handler.postDelayed(turnPage, getInterval());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops turning while the banner is off screen; otherwise the pending post would still
        // fire after detaching.
        handler.removeCallbacks(turnPage);
    }
}
