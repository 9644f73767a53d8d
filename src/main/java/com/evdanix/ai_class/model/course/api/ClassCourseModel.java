/*
 * Declares the class timetable's data operations. Every one except saveChapters reports its result
 * or failure through an MVPModelCallbacks instead of a return value.
 */
package com.evdanix.ai_class.model.course.api;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.entity.WorkAndProgressEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * The class timetable's data: chapters (and the key of their homework and progress), entry time,
 * interview, short info, mock exams, learning report, receive token, records and upgrade param.
 */
public interface ClassCourseModel {
    /**
     * In ClassCourseModelImpl, a later call for the same courseId replaces the earlier list.
     */
    void saveChapters(int courseId, List<ChapterBean> chapters);

    /**
     * Two callbacks: one receives the chapter list, and tokenCallbacks receives the token that
     * loadWorkAndProgress takes.
     */
    void loadChapters(int skuId, int classId, int courseId, int stageId, int altClasseId,
                      MVPModelCallbacks<List<ChapterBean>> callbacks, MVPModelCallbacks<String> tokenCallbacks);

    void loadEntryTime(int interviewId, MVPModelCallbacks<EntryTimeBean> callbacks);

    /**
     * token is the value that loadChapters hands to its tokenCallbacks.
     */
    void loadWorkAndProgress(String token, MVPModelCallbacks<WorkAndProgressEntity> callbacks);

    void loadClassInterview(int classId, int courseId, MVPModelCallbacks<ClassInterViewBean> callbacks);

    void getClassShortInfo(int classId, long subjectId, long schoolId, MVPModelCallbacks<ClassShortInfo> callbacks);

    void getMockList(long productId, long classId, long userId, MVPModelCallbacks<MockExamPackBean> callbacks);

    void loadLearnReport(int courseId, int productId, String subjectId, Long userId, MVPModelCallbacks<ClassLearnReportBean> callbacks);

    void loadReceiveToken(long productId, int skuId, MVPModelCallbacks<UserReceiveTokenEntity> callbacks);

    /**
     * In ClassCourseModelImpl this always reports an error and never succeeds.
     */
    void submitRecord(int skuId, int courseId, long userId, MVPModelCallbacks<Object> callbacks);

    /**
     * Takes no ids; in ClassCourseModelImpl the lookup is left to AiClassRepository.
     */
    void loadProUpParam(MVPModelCallbacks<ProUpParamBean> callbacks);
}
