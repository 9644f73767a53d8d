/*
 * Marker interface for models; it declares no methods at all.
 */
package com.evdanix.tool_core.base.contract;

public interface IBaseModel {
}
