/*
 * Contract for the class home data layer, covering the cached or remote class list, insurance
 * state, deleting an ended class, course status and pinned class ids, each reported through a
 * callback.
 */
package com.evdanix.ai_class.ui.home.contract;

import com.evdanix.tool_core.callback.NetCallback;
import com.evdanix.tool_core.net.MVPModelCallbacks;

public interface ClassDataModel {

    void checkHasInsurance(NetCallback callback);

    boolean loadCachedClassList(NetCallback callback);

    boolean refreshClassList(NetCallback callback);

    void deleteEndClass(long classStudentId,MVPModelCallbacks<String> callback);

    void fetchCourseStatus(long id,NetCallback callback);

    void syncClassTopIds(NetCallback callback);
}
