/*
 * Supports the learning report's lists. getIndexes maps each position where a new section starts
 * to its title, taken from the item's chapter name, its watch date or its formatted report day.
 * The two network methods call AiClassApi through RxSchedulers.compose and forward BaseObserver's
 * success, error and exception to MVPModelCallbacks; getHomeworkRecords first flattens the chapter
 * tree with getHomeworkList. getVideoRecordHistoryData reads local upload records instead and
 * converts them to the videotransfer UploadBean type by a Gson round trip.
 */
package com.evdanix.ai_class.learn.report.model;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ClassLearnHWBean;
import com.evdanix.ai_class.entity.ClassLearnHWorkBean;
import com.evdanix.ai_class.entity.ClassLearnTkuBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.frame.LoginFacade;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/**
 * Fetches the learning report's lists and works out their section headers.
 */
public class ReportDataConverter {

    /**
     * The section headers of a report list (position of a section's first row -> its title): course
     * records and homework by chapter, video history by watch day, question records by report day.
     */
    public HashMap<Integer, String> getIndexes(List<?> list) {
        // A header is recorded only where it differs from the previous item's, so the list must
        // already be grouped: titles A, A, B, A give {0:A, 2:B, 3:A}.
        HashMap<Integer, String> indexes = new HashMap<>();
        String last = null;
        for (int i = 0; i < list.size(); i++) {
            String header = headerOf(list.get(i));
            // A null header (an unknown item type) is never recorded, yet it still resets last; so
            // A, null, A gives {0:A, 2:A}.
            if (header != null && !header.equals(last)) {
                indexes.put(i, header);
            }
            last = header;
        }
        return indexes;
    }

    private String headerOf(Object item) {
        if (item instanceof VideoRecordingBean) return ((VideoRecordingBean) item).getChapterName();
        if (item instanceof ClassLearnHWorkBean) return ((ClassLearnHWorkBean) item).getChapterName();
        if (item instanceof UploadBean) return ((UploadBean) item).getWatchDate();
        if (item instanceof ClassLearnTkuBean) {
            // getReportTime is read as epoch milliseconds and formatted in the default time zone;
            // e.g. 0 gives 1970-01-01 in UTC.
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(((ClassLearnTkuBean) item).getReportTime()));
        }
        return null;
    }

    /** The user's video watch history of the sku, as kept on the device. */
    public List<Object> getVideoRecordHistoryData(long skuId) {
        List<Object> history = new ArrayList<>();
        Gson gson = new Gson();
        // The user and sku ids are narrowed from long to int for the local query.
        for (com.evdanix.video.bean.UploadBean bean : UploadBeanDao.getInstance().findListUploadBeanBySkuId(
                ApplicationsHelper.getContext(), (int) LoginFacade.getUserId2(), (int) skuId)) {
            // Serializing to JSON and back copies fields by matching names into the other
            // UploadBean class; fields the target lacks are dropped.
            history.add(gson.fromJson(gson.toJson(bean), UploadBean.class));
        }
        return history;
    }

    /** The homework of all chapters in one list, each carrying its chapter's name. */
    public List<ClassLearnHWorkBean> getHomeworkList(ClassLearnHWBean hwBean) {
        List<ClassLearnHWorkBean> list = new ArrayList<>();
        // A null chapter list gives an empty list; chapters with a null course list are skipped.
        if (hwBean.getChapterList() == null) return list;
        for (ClassLearnHWBean.Chapter chapter : hwBean.getChapterList()) {
            if (chapter.getCourseList() == null) continue;
            for (ClassLearnHWorkBean work : chapter.getCourseList()) {
                // This writes the chapter name into the fetched bean itself; getIndexes later
                // groups the rows on it.
                work.setChapterName(chapter.getChapterName());
                list.add(work);
            }
        }
        return list;
    }

    /** Fetches the class's homework (tiku/homework/list) as one list. */
    public void getHomeworkRecords(long userId, long studentId, long skuId, String scheduleSerialNum, int classStudentId,
                                   int classId, int classScheduleId, final MVPModelCallbacks<List<ClassLearnHWorkBean>> callbacks) {
        Observable<BaseModel<ClassLearnHWBean>> request = ServiceGenerator.getService(AiClassApi.class)
                .getHomeWorkList(scheduleSerialNum, (int) skuId, userId, classStudentId, classId, studentId, classScheduleId);
        request.compose(RxSchedulers.<ClassLearnHWBean>compose()).subscribe(new BaseObserver<ClassLearnHWBean>() {
            @Override
            protected void onSuccess(ClassLearnHWBean hwBean) {
                // A null body passes null on, not an empty list.
                callbacks.onSuccess(hwBean == null ? null : getHomeworkList(hwBean));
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

    /** Fetches a page (1-based, limit rows) of the papers the user did in the sku (tiku/recordOfDoing). */
    public void getTkuRecords(long skuId, long userId, int limit, int pageIndex, final MVPModelCallbacks<List<ClassLearnTkuBean>> callbacks) {
        ServiceGenerator.getService(AiClassApi.class)
                .getRecordOfDoing((int) skuId, userId, limit, pageIndex)
                .compose(RxSchedulers.<List<ClassLearnTkuBean>>compose())
                .subscribe(new BaseObserver<List<ClassLearnTkuBean>>() {
                    @Override
                    protected void onSuccess(List<ClassLearnTkuBean> list) {
                        // The page is passed through unchanged, null included.
                        callbacks.onSuccess(list);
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
}
