/*
 * Marker interface with no methods, implemented by the loading-state layout.
 */
package com.evdanix.openlive.view.loading;

public interface LoadingIndicator {
}
