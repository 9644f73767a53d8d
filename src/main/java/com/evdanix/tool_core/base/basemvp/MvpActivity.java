/*
 * Gives each screen one presenter for its lifetime, with the activity itself as the view. On
 * destroy, the activity's own teardown runs first, then the presenter stops its model's running
 * requests.
 */
package com.evdanix.tool_core.base.basemvp;

import android.os.Bundle;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.view.BaseView;

/**
 * DActivity with a presenter, made by createPresenter before the screen's hooks run.
 */
public abstract class MvpActivity<P extends BasePresenter> extends DActivity implements BaseView {
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter(this);
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter(BaseView view);

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only when createPresenter returned null; in that case there is nothing to stop.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
