/*
 * Marker interface for models; it declares no methods at all.
 */
package com.evdanix.tool_core.base.model;

public interface IBaseModel {
}
