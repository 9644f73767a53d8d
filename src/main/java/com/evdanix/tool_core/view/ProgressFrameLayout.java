/*
 * Sorts its children as they are added: content goes into a list, while the loading and empty
 * views are inflated on first use. Each show method makes one state visible and hides the others.
 * Content is hidden with GONE, so the state view takes the whole frame.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame that shows either its own content (the children it was given) or a state over it:
 * loading, or empty with an icon, a title (id text_title) and a description.
 */
public class ProgressFrameLayout extends FrameLayout {
    private View loadingView;
    private View emptyView;
    /**
     * Every child except the two state views, in the order added, including children added later
     * in code.
     */
    private final List<View> contentViews = new ArrayList<>();

    public ProgressFrameLayout(Context context) {
        this(context, null);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // The other ViewGroup addView overloads also end here, so children from the layout file
        // are counted as content.
        super.addView(child, index, params);
        // The state views are assigned to their fields before their addView call, so this check
        // keeps them out of the content.
        if (child != loadingView && child != emptyView) {
            contentViews.add(child);
        }
    }

    public void showContent() {
        setContentVisible(true, null);
        hide(loadingView);
        hide(emptyView);
    }

    public void showLoading() {
        if (loadingView == null) {
            // Inflated on first use only, then kept for later calls.
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.tc_view_progress_loading, this, false);
            addView(loadingView);
        }
        setContentVisible(false, null);
        hide(emptyView);
        loadingView.setVisibility(VISIBLE);
    }

    public void showEmpty(String title) {
        // Hides the icon and the description, and hides all content.
        showEmpty(0, title, null, null);
    }

    /**
     * The empty state; the content views whose ids are in skipIds stay shown.
     */
    public void showEmpty(int iconRes, String title, String description, List<Integer> skipIds) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.tc_view_progress_empty, this, false);
            addView(emptyView);
        }
        ImageView icon = emptyView.findViewById(R.id.image_icon);
        TextView titleView = emptyView.findViewById(R.id.text_title);
        TextView descriptionView = emptyView.findViewById(R.id.text_description);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(VISIBLE);
        } else {
            // An iconRes of 0 means no icon.
            icon.setVisibility(GONE);
        }
        titleView.setText(title);
        descriptionView.setText(description);
        // An empty or null description is hidden instead of leaving a blank space.
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
        setContentVisible(false, skipIds);
        hide(loadingView);
        emptyView.setVisibility(VISIBLE);
    }

    private void setContentVisible(boolean visible, List<Integer> skipIds) {
        for (View view : contentViews) {
            // Content views whose id is listed keep whatever visibility they had.
            if (skipIds != null && skipIds.contains(view.getId())) {
                continue;
            }
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The state views may not exist yet, since they are made on first use.
     */
    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }
}
