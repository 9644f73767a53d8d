package com.evdanix.tool_core.base.basemvp;

/**
 * Same as BasePresenter; the name the register, bind and session presenters use.
 */
public abstract class BaseMvpPresenter<M, V> extends BasePresenter<M, V> {
    public BaseMvpPresenter(V view) {
        super(view);
    }
}
