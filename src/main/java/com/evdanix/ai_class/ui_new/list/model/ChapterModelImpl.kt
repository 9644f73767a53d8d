/*
 * Runs the two network calls behind the chapter screen: the chapter and course list, and one
 * course's extra info. Each call gets its service from ServiceGenerator, applies
 * RxSchedulers.compose() and then the caller's lifecycle transformer, and subscribes the caller's
 * observer. Results and errors are therefore handled in the presenter's observers, and the stream
 * is cut when the bound lifecycle ends.
 */
package com.evdanix.ai_class.ui_new.list.model

import com.evdanix.ai_class.api.AiClassApi
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.ui_new.list.contract.ChapterModel
import com.evdanix.module_frame.ai_class.AiFrameApi
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.Observer

class ChapterModelImpl : ChapterModel {

    /**
     * The param map is handed to getWorkCollectList as built by the presenter (classId, optional
     * auditClassId, userId, mold, isFilter).
     */
    fun requestChapters(
            lifecycleTransformer: LifecycleTransformer<BaseModel<List<ClassChapterBeam>>>,
            param: HashMap<String, Any>,
            observer: Observer<BaseModel<List<ClassChapterBeam>>>
    ) {
        ServiceGenerator.getService(AiClassApi::class.java)
                .getWorkCollectList(param)
                .compose(RxSchedulers.compose())
                .compose(lifecycleTransformer)
                .subscribe(observer)
    }

    fun requestCourseExtraInfo(
            lifecycleTransformer: LifecycleTransformer<BaseModel<CourseExtraInfoBean>>,
            courseId: Int, classStudentId: Int,
            classTypeId: Int, observer: Observer<BaseModel<CourseExtraInfoBean>>
    ) {
        ServiceGenerator.getService(AiFrameApi::class.java)
                .getCourseExtraInfo(courseId, classStudentId, classTypeId)
                .compose(RxSchedulers.compose())
                .compose(lifecycleTransformer)
                .subscribe(observer)
    }

}
