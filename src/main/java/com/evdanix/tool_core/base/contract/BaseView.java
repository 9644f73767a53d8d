/*
 * Marker with no methods; implementers are also view.BaseView instances.
 */
package com.evdanix.tool_core.base.contract;

public interface BaseView extends com.evdanix.tool_core.base.view.BaseView {
}
