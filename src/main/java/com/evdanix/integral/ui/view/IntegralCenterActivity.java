/*
 * Hosts the points center fragment under a title bar with a back button. The punch-clock flag is
 * read from the intent before the views and passed to the fragment's constructor when the fragment
 * is added.
 */
package com.evdanix.integral.ui.view;

import android.os.Bundle;
import android.view.View;

import com.evdanix.integral.R;
import com.evdanix.integral.ui.view.fragment.IntegralCenterFragment;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;

/**
 * 积分中心 as a page of its own: the points center fragment under a title (extra m_punch_clock:
 * sign in on opening).
 */
public class IntegralCenterActivity extends DActivity {
    private TitleView titleView;
    private boolean isPunchClock;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_integral_center;
    }

    @Override
    public void initDataBeforeView() {
        isPunchClock = getIntent().getBooleanExtra("m_punch_clock", false);
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTv("积分中心", 18, R.color.cl_303133);
        // Added only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding again would stack a second copy. commitNow attaches it before
        // initView returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_integral_center, new IntegralCenterFragment(isPunchClock))
                    .commitNow();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
    }
}
