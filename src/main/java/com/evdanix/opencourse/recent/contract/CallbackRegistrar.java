/*
 * Declares the single hook through which model callbacks are handed to an implementer.
 */
package com.evdanix.opencourse.recent.contract;

import com.evdanix.tool_core.net.MVPModelCallbacks;

public interface CallbackRegistrar {

    void attachCallbacks(MVPModelCallbacks callbacks);
}
