/*
 * Gives each fragment page one presenter, created in onCreate with the fragment itself as the
 * view, so it exists before onCreateView. On destroy, the fragment's own teardown runs first, then
 * the presenter drops its model's requests.
 */
package com.evdanix.tool_core.base.basemvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.view.BaseView;

/**
 * DFragment with a presenter, made by createPresenter before the page's hooks run.
 */
public abstract class MvpFragment<P extends BasePresenter> extends DFragment implements BaseView {
    private P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter(this);
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter(BaseView view);

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only when createPresenter returned null.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
