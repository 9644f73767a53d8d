/*
 * Contract for changing one class's pinned state and receiving the resulting list of pinned ids.
 */
package com.evdanix.ai_class.ui.home.contract;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public interface ClassTopModel {
    void loadClassTopIds(int classStudentId, int topStatus,MVPModelCallbacks<List<Integer>> callbacks);
}
