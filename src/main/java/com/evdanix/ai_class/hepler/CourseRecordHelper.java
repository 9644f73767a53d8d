/*
 * Fetches the logged-in student's course watch records from AiClassApi through one lazily created
 * shared helper, then keeps only one class's records before handing them on. The request runs
 * through RxSchedulers.compose and a BaseObserver. Its success, error and exception paths each
 * forward to the matching MVPModelCallbacks method.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.frame.LoginFacade;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's class-course watch records, as the server keeps them.
 */
public class CourseRecordHelper {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it without
     * locking in getInstance.
     */
    private static volatile CourseRecordHelper instance;

    public static CourseRecordHelper getInstance() {
        if (instance == null) {
            synchronized (CourseRecordHelper.class) {
                // The second check, inside the lock, stops two threads that both saw null from
                // each building an instance.
                if (instance == null) {
                    instance = new CourseRecordHelper();
                }
            }
        }
        return instance;
    }

    /** Fetches all the student's records afresh (from time 0); the callbacks get those of the class. */
    public void getCourseRecordRefresh(final MVPModelCallbacks<List<VideoRecordingBean>> callbacks, final int classId) {
        // The 0 asks for records from time 0, so every call downloads all of the student's
        // records; the student id is narrowed from long to int.
        ServiceGenerator.getService(AiClassApi.class)
                .downloadClassRecords((int) LoginFacade.getStudentId2(), 0)
                .compose(RxSchedulers.<List<VideoRecordingBean>>compose())
                .subscribe(new BaseObserver<List<VideoRecordingBean>>() {
                    @Override
                    protected void onSuccess(List<VideoRecordingBean> records) {
                        List<VideoRecordingBean> classRecords = new ArrayList<>();
                        // A null list gives an empty list, so callbacks.onSuccess always receives
                        // a non-null list.
                        if (records != null) {
                            for (VideoRecordingBean record : records) {
                                // Only records whose class id equals classId are kept, in server
                                // order; e.g. records of classes 5, 7, 5 with classId 5 give two
                                // records.
                                if (record.getClassId() == classId) classRecords.add(record);
                            }
                        }
                        callbacks.onSuccess(classRecords);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The super handler runs first, so BaseObserver's own error handling still
                        // happens before the caller is told.
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }
}
