/*
 * Writes the course id as liveId and the class id as groupId, both as decimal strings, into the
 * live module's shared LVDataTransfer data.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;

import duia.living.sdk.core.helper.jump.LVDataTransfer;

/** Hands a face-to-face course's live to the live module. */
public class LivingVodHelperProxy {
    public static void toMNChapterLiving(long classId, long courseId, CourseExtraInfoBean infoBean) {
        LVDataTransfer.LvData lvData = LVDataTransfer.getInstance().getLvData();
        lvData.liveId = String.valueOf(courseId);
        lvData.groupId = String.valueOf(classId);
    }
}
