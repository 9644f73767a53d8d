package com.evdanix.tool_core.base.basemvp;

/**
 * Presenter half of the login MVP pattern: holds the view it was made for and the model it makes
 * with createModel. onDestroy drops the model's running requests.
 */
public abstract class BasePresenter<M, V> {
    private final V view;
    private M model;

    public BasePresenter(V view) {
        this.view = view;
        this.model = createModel();
    }

    protected abstract M createModel();

    public M getModel() {
        return model;
    }

    public V getView() {
        return view;
    }

    public void onDestroy() {
        if (model instanceof BaseMvpModel) {
            ((BaseMvpModel<?>) model).onDestroy();
        }
    }
}
