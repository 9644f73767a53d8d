/*
 * Marker extending BaseView with no methods; implementers are presenter views.
 */
package com.evdanix.tool_core.base.view;

public interface IBaseView extends BaseView {
}
