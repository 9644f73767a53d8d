/*
 * Builds the screen in onCreate. It registers with EventBus before any hook, runs
 * initDataBeforeView, inflates the layout and sets it as content, sets up the immersion bar when
 * enabled, and then runs the view hooks. Subclasses supply the layout id and hooks, and can switch
 * the bar off or look up views through FBIA.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base screen: inflates getCreateViewLayoutId(), then runs the hooks in order
 * initDataBeforeView, findView, initView, initListener, initDataAfterView. Registers the screen
 * with EventBus while it lives when it has @Subscribe methods.
 */
public abstract class DActivity extends RxAppCompatActivity implements ClickListener {
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // register throws EventBusException for a class with no @Subscribe methods; catching
            // it lets every screen try it.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe methods
        }
        initDataBeforeView();
        // Inflated with a null parent, so the root's layout_ attributes are not applied.
        View view = LayoutInflater.from(this).inflate(getCreateViewLayoutId(), null);
        setContentView(view);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initListener();
        initDataAfterView();
    }

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View inflateView, Bundle savedInstanceState);

    public abstract void initView(View inflateView, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initDataAfterView();

    /**
     * Subclasses return false to skip initImmersionBar.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when register succeeded in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
