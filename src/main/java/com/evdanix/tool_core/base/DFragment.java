/*
 * Fragment version of DActivity's hook sequence, split across the lifecycle. onAttach keeps the
 * context, onCreate runs initDataBeforeView before any view exists, and onCreateView inflates and
 * keeps rootView. onViewCreated registers with EventBus, then runs findView, initView,
 * initListener and initDataAfterView. onDestroyView unregisters, so the subscription lasts only as
 * long as the view.
 */
package com.evdanix.tool_core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base page: the fragment counterpart of DActivity, with the same hooks and FBIF(id) to find views
 * in the inflated layout. Registered with EventBus while its view lives.
 */
public abstract class DFragment extends Fragment implements ClickListener {
    protected Context activity;
    protected View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The attached context, kept for subclasses; it is set before any hook runs.
        activity = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself. rootView is
        // kept for FBIF.
        rootView = inflater.inflate(getCreateViewLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Registration follows the view, so a fragment whose view is recreated registers again
            // in each onViewCreated after onDestroyView unregistered it.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe methods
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

    @SuppressWarnings("unchecked")
    public <T extends View> T FBIF(int id) {
        // Returns null before onCreateView has inflated the layout.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
