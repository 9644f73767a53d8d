/*
 * Implements ClassCourseModel by sending most requests through AiClassApi and the shared call
 * helper, which applies RxSchedulers.compose and forwards success, error and exception to the
 * caller's callbacks. The logged-in user and student ids come from LoginFacade. Where a
 * class-student id is needed, it is looked up from the cached class list by class id and falls
 * back to 0. saveChapters writes into a static map that every instance shares for the life of the
 * process.
 */
package com.evdanix.ai_class.model.course.impl;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.api.AiClassRepository;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ChapterListEntity;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.entity.WorkAndProgressEntity;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.model.course.api.ClassCourseModel;
import com.evdanix.frame.LoginFacade;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The class timetable's data from AiClassApi. Chapters shown from the local cache are kept per
 * course while the app runs.
 */
public class ClassCourseModelImpl implements ClassCourseModel {
    /**
     * Static, so all instances share one map for the whole process, keyed by courseId; a second
     * save for the same course replaces the first.
     */
    private static final Map<Integer, List<ChapterBean>> savedChapters = new HashMap<>();

    /**
     * The service is looked up on each call rather than kept in a field.
     */
    private static AiClassApi api() {
        return ServiceGenerator.getService(AiClassApi.class);
    }

    /**
     * The super error and exception handlers run before the caller's, so BaseObserver's own
     * handling is kept.
     */
    private static <T> void call(Observable<BaseModel<T>> observable, final MVPModelCallbacks<T> callbacks) {
        observable.compose(RxSchedulers.<T>compose()).subscribe(new BaseObserver<T>() {
            @Override
            protected void onSuccess(T t) {
                callbacks.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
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

    @Override
    public void saveChapters(int courseId, List<ChapterBean> chapters) {
        savedChapters.put(courseId, chapters);
    }

    /** The class's current chapters; their token (the key of homework and progress) goes to tokenCallbacks. */
    @Override
    public void loadChapters(int skuId, int classId, int courseId, int stageId, int altClasseId,
                             final MVPModelCallbacks<List<ChapterBean>> callbacks, final MVPModelCallbacks<String> tokenCallbacks) {
        ClassListBean bean = ClassListDataHelper.findDataById(classId);
        // A class missing from the cached list is still requested, with classStudentId 0.
        int classStudentId = bean == null ? 0 : bean.getClassStudentId();
        call(api().getCurrentChapterList(altClasseId, classStudentId, classId, (int) LoginFacade.getUserId2(), (int) LoginFacade.getStudentId2()),
                new MVPModelCallbacks<ChapterListEntity>() {
                    @Override
                    public void onSuccess(ChapterListEntity entity) {
                        // The chapter list is delivered before the token; a null entity sends null
                        // to both callbacks.
                        callbacks.onSuccess(entity == null ? null : entity.getChapterList());
                        tokenCallbacks.onSuccess(entity == null ? null : entity.getToken());
                    }

                    // Failures reach only callbacks; tokenCallbacks hears nothing then, so code
                    // waiting for a token must also watch callbacks.
                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        callbacks.onException(baseModel);
                    }
                });
    }

    @Override
    public void loadEntryTime(int interviewId, MVPModelCallbacks<EntryTimeBean> callbacks) {
        call(api().getEntryTime(interviewId), callbacks);
    }

    @Override
    public void loadWorkAndProgress(String token, MVPModelCallbacks<WorkAndProgressEntity> callbacks) {
        call(api().getClassHomeWorkAndStudyProgress(token), callbacks);
    }

    @Override
    public void loadClassInterview(int classId, int courseId, MVPModelCallbacks<ClassInterViewBean> callbacks) {
        call(api().getClassInterviewAppoint(classId, (int) LoginFacade.getUserId2()), callbacks);
    }

    @Override
    public void getClassShortInfo(int classId, long subjectId, long schoolId, MVPModelCallbacks<ClassShortInfo> callbacks) {
        ClassListBean bean = ClassListDataHelper.findDataById(classId);
        // As in loadChapters, a class not in the cached list is sent with classStudentId 0.
        call(api().getShortClassInfo((int) LoginFacade.getUserId2(), LoginFacade.getStudentId2(), bean == null ? 0 : bean.getClassStudentId()), callbacks);
    }

    @Override
    public void getMockList(long productId, long classId, long userId, MVPModelCallbacks<MockExamPackBean> callbacks) {
        // The API takes classId before productId, the reverse of this method's parameter order.
        call(api().getClassMockExam(classId, productId, userId), callbacks);
    }

    @Override
    public void loadLearnReport(int courseId, int productId, String subjectId, Long userId, MVPModelCallbacks<ClassLearnReportBean> callbacks) {
        call(api().getClassLearningReport(courseId, productId, subjectId, 0, userId), callbacks);
    }

    @Override
    public void loadReceiveToken(long productId, int skuId, MVPModelCallbacks<UserReceiveTokenEntity> callbacks) {
        call(api().getUserReceiveToken((int) LoginFacade.getUserId2(), productId), callbacks);
    }

    /** AiClassApi names no endpoint for a course record by sku and course, so this answers an error. */
    @Override
    public void submitRecord(int skuId, int courseId, long userId, MVPModelCallbacks<Object> callbacks) {
        // The error is delivered synchronously, before this method returns, unlike the
        // network-backed methods.
        callbacks.onError(new UnsupportedOperationException("no course-record endpoint"));
    }

    @Override
    public void loadProUpParam(MVPModelCallbacks<ProUpParamBean> callbacks) {
        // Delegates to AiClassRepository, so this request does not go through call.
        AiClassRepository.getProUpParam(callbacks);
    }
}
