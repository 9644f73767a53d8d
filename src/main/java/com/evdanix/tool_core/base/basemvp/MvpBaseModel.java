package com.evdanix.tool_core.base.basemvp;

/**
 * Same as BaseMvpModel; the name the auth models use.
 */
public abstract class MvpBaseModel<Api> extends BaseMvpModel<Api> {
}
