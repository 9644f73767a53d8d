/*
 * A float view over a goods list that shows the title of the first jump config entry. It stays
 * hidden until that config loads, and while the list scrolls. resetData runs from the constructor
 * and can be called again; it sets config, which both the scroll listener and onClick read. A tap
 * opens the config's web page for jumpType 1, and the red envelope otherwise.
 */
package com.evdanix.integral.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.IntegralJumpConfigEntity;
import com.evdanix.integral.helper.IntegralFreeLoginHelper;
import com.evdanix.integral.helper.IntegralOnlineHelper;
import com.evdanix.integral.ui.view.IntegralWebActivity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * The points activity float window over a goods list: it shows the first activity of the jump
 * config and opens it (jumpType 1 its page, otherwise the red envelope); it hides while the list
 * scrolls.
 */
public class IntegralActivityFloatView extends LinearLayout implements View.OnClickListener {
    private final TextView titleView;
    /**
     * Null until a non-empty config list arrives; while null the view stays hidden and taps do
     * nothing.
     */
    private IntegralJumpConfigEntity config;

    public IntegralActivityFloatView(Context context, RecyclerView commodityList) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.intg_view_activity_float, this, true);
        titleView = findViewById(R.id.tv_float_title);
        setOnClickListener(this);
        // Hidden from the start so no empty float is shown before the config answers.
        setVisibility(GONE);
        if (commodityList != null) {
            commodityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Without a config the scroll listener leaves the view hidden; with one, it
                    // shows the view only when scrolling has stopped.
                    if (config != null) {
                        setVisibility(newState == RecyclerView.SCROLL_STATE_IDLE ? VISIBLE : GONE);
                    }
                }
            });
        }
        resetData();
    }

    /**
     * Loads the jump config again and shows its first activity, or hides without one.
     */
    public void resetData() {
        IntegralOnlineHelper.getInstance().getJumpConfig(new MVPModelCallbacks<List<IntegralJumpConfigEntity>>() {
            @Override
            public void onSuccess(List<IntegralJumpConfigEntity> configs) {
                // Only the first entry is used; a null or empty list clears the config.
                config = configs == null || configs.isEmpty() ? null : configs.get(0);
                setVisibility(config == null ? GONE : VISIBLE);
                if (config != null) {
                    titleView.setText(config.getTitle());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures hide the float but keep config, so an earlier entry can still be opened
                // by a tap.
                setVisibility(GONE);
            }

            @Override
            public void onException(BaseModel baseModel) {
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (config == null) {
            return;
        }
        if (config.getJumpType() == 1) {
            getContext().startActivity(new Intent(getContext(), IntegralWebActivity.class).putExtra("url", config.getUrl()));
        } else if (getContext() instanceof FragmentActivity) {
            IntegralFreeLoginHelper.jumpToIntegralHB(((FragmentActivity) getContext()).getSupportFragmentManager(), false);
        }
    }
}
