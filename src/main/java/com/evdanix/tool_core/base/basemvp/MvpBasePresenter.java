package com.evdanix.tool_core.base.basemvp;

/**
 * Same as BasePresenter; the name the auth presenters use.
 */
public abstract class MvpBasePresenter<M, V> extends BasePresenter<M, V> {
    public MvpBasePresenter(V view) {
        super(view);
    }
}
