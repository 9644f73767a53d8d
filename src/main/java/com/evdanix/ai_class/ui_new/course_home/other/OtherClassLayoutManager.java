/*
 * Drives a bottom panel that lists other classes. On construction it styles the given panel,
 * connects a tab indicator to a ViewPager filled by OtherClassPagerAdapter, and binds both the
 * cancel button and the shadow view to dismiss. show and dismiss each wait 200 ms, then switch the
 * shadow and the panel visible or gone together and run a vertical slide of the panel's own
 * height. isShow reads the panel's current visibility, so it reflects a show or dismiss only once
 * that delay has passed.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.adapter.course.other.OtherClassPagerAdapter;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * @title: OtherClassLayoutManager
 * @description: 更多班级管理器
 */
public class OtherClassLayoutManager {
    private ClassListBean classListBean;
    FragmentManager fragmentManager;
    IndicatorViewPager indicatorViewPager;
    private RelativeLayout parentView;
    private View v_other_shadow;
    private int jumpType;

    /**
     * init runs right away, so parentView must be non-null and must already contain
     * view_indicator, viewPager_middle and tv_cancel.
     */
    public OtherClassLayoutManager(FragmentManager fragmentManager, View v_other_shadow, RelativeLayout parentView, ClassListBean classListBean, int jump_type) {
        this.fragmentManager = fragmentManager;
        this.parentView = parentView;
        this.v_other_shadow = v_other_shadow;
        this.classListBean = classListBean;
        this.jumpType=jump_type;
        init();
    }

    /**
     * 设置dialog布局初始化
     */
    private void init() {
        //点击事件屏蔽下层view
        parentView.setOnClickListener(null);
        // Gives the panel a white background with rounded top corners.
        parentView.setBackground(CommonUtils.createTopRoundDrawable(20,0, R.color.cl_ffffff,R.color.cl_ffffff));
        FixedIndicatorView indicatorView = (FixedIndicatorView) parentView.findViewById(R.id.view_indicator);
        int e1bb69 = CommonUtils.getColor2(R.color.cl_e1bb69);
        int i666666 = CommonUtils.getColor2(R.color.cl_666666);
        OnTransitionTextListener colorBar = new OnTransitionTextListener();
        colorBar.a(e1bb69, i666666);
        indicatorView.setOnTransitionListener(colorBar);

        // The tab underline is 2 dp high, floats at the bottom of the indicator and uses the same
        // highlight colour as the selected tab text.
        int i = CommonUtils.dp2px(2);
        ColorBar scrollBarP = new ColorBar(ApplicationsHelper.getApplication(), e1bb69, i);
        scrollBarP.c(CommonUtils.dp2px(31));
        scrollBarP.setGravity(ScrollBar.Gravity.BOTTOM_FLOAT);
        indicatorView.setScrollBar(scrollBarP);

        ViewPager viewPager_middle = parentView.findViewById(R.id.viewPager_middle);
        // Keeps two pages retained on each side of the current one, so switching between nearby
        // tabs does not recreate their fragments.
        viewPager_middle.setOffscreenPageLimit(2);
        viewPager_middle.setCurrentItem(0);
        // IndicatorViewPager ties tab selection and page swipes together. The adapter receives the
        // class list and jumpType unchanged from the constructor.
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager_middle);
        indicatorViewPager.setAdapter(new OtherClassPagerAdapter(fragmentManager, classListBean,this.jumpType));
        //取消
        TextView tv_cancel = parentView.findViewById(R.id.tv_cancel);
        // Tapping cancel and tapping the shadow behind the panel both lead to the same dismiss.
        BindingClickHelper.bindClick(tv_cancel, new ClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //取消
        BindingClickHelper.bindClick(v_other_shadow, new ClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * @title: 隐藏
     */
    public void dismiss() {
        // Slides from the panel's own position down by its full height, in 200 ms.
        TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        ctrlAnimation.setDuration(200);
        if (parentView != null) {
            // After a 200 ms delay, the shadow and the panel are hidden first and then the
            // slide-down animation is started on the panel.
            parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v_other_shadow.setVisibility(View.GONE);
                    parentView.setVisibility(View.GONE);
                    parentView.startAnimation(ctrlAnimation);
                }
            }, 200);
        }
    }

    /**
     * @title: 是否可见
     */
    public boolean isShow() {
        // False when parentView is null. Right after show or dismiss it still returns the old
        // state until the posted runnable has run.
        return parentView != null && parentView.getVisibility() == View.VISIBLE;
    }

    /**
     * @title: 显示
     */
    public void show() {
        // Mirror of dismiss: slides up from one panel height below into place over 200 ms, after
        // the same 200 ms delay. Unlike dismiss, it has no null check on parentView.
        final TranslateAnimation ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        ctrlAnimation.setDuration(200);
        parentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                v_other_shadow.setVisibility(View.VISIBLE);
                parentView.setVisibility(View.VISIBLE);
                parentView.startAnimation(ctrlAnimation);
            }
        }, 200);
    }
}
