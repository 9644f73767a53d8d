/*
 * Loads a class's chapter schedule and keeps a local copy of it. loadChaptersFromLocal groups
 * cached CourseBean rows into chapters, shows them, and then refreshes from the network when one
 * is available. loadChaptersFromNet merges the server list with the previous one, shows it, and
 * loads entry times to schedule class reminders on a background thread. In parallel, it loads
 * homework and progress data, merges that in, shows the result again and rewrites the database
 * through cacheCourses. chapterList is the state these callbacks share. The remaining methods each
 * forward one request to whichever view a constructor supplied, and every callback checks that
 * view for null because detachViews may have cleared it.
 */
package com.evdanix.ai_class.course.chapter.presenter;

import com.evdanix.ai_class.model.course.api.ClassCourseModel;
import com.evdanix.ai_class.model.course.impl.ClassCourseModelImpl;
import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.entity.WorkAndProgressEntity;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentView;
import com.evdanix.ai_class.ui_new.course.view.base.ClassCourseView;
import com.evdanix.ai_class.ui_new.course.view.course.CourseView;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialView;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.DownDatabase;
import com.evdanix.textdown.helper.TextDownHelper;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 班级课表章节
 */

public class ClassChapterPresenter {

    /**
     * Created by every constructor except the no-argument one, which leaves it null and so only
     * suits the static helper and getDownloadedTexts.
     */
    private ClassCourseModel model;
    /**
     * Set only by the (ClassCourseView, AppointmentView) constructor, so chapter loading and the
     * live red dialog only reach the UI through that constructor.
     */
    private ClassCourseView baseView;
    private CourseView courseView;
    private SpecialView specialView;
    /**
     * The chapter list most recently built or received. It is null until the first load. The local
     * load replaces it, a network success replaces it again, and the progress callback reads it
     * for merging.
     */
    private List<ChapterBean> chapterList = null;
    /**
     * Set only by the baseView constructor; while it is null, getDownloadedTexts leaves every
     * stored row unchanged.
     */
    private TextDownHelper downloadHelper;//离线
    /**
     * Receives class-interview results; detachViews does not clear it.
     */
    private AppointmentView appointmentView;

    public ClassChapterPresenter() {
    }

    /**
     * Responses that arrive after this call find null views and skip all UI work.
     */
    public void detachViews() {
        baseView = null;
        specialView = null;
        courseView = null;
    }

    public ClassChapterPresenter(CourseView courseView) {
        this.courseView = courseView;
        model = new ClassCourseModelImpl();
    }

    /**
     * 本地加载班级离线缓存
     *
     * @param skuId       商品id
     * @param classId     班级id
     * @param courseId    课程id
     * @param stageId     环节id
     * @param altClasseId 对应班级id
     * @param isAlterClass 为1时设置上课提醒
     * @param interviewId  对应班级课表id
     */
    public void loadChaptersFromLocal(final int skuId, final int classId, final int courseId, final int stageId, final int altClasseId, final int isAlterClass, final int interviewId) {
        // The list is reset here so that a following network load merges against this local result
        // only.
        chapterList = new ArrayList<>();
        // An altClasseId of 0 falls back to classId. For example, classId 12 with altClasseId 0
        // queries class 12, while altClasseId 30 queries class 30.
        int queryClassId = altClasseId == 0 ? classId : altClasseId;
        QueryBuilder<CourseBean> queryBuilder = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder();
        queryBuilder.where(CourseBeanDao.Properties.ClassId.eq(queryClassId));
        // Sorting by ChapterOrder keeps the rows of each chapter next to each other, which the
        // grouping loop below relies on.
        queryBuilder.orderAsc(CourseBeanDao.Properties.ChapterOrder);
        List<CourseBean> classCourses = queryBuilder.list();
        if (CommonUtils.isNotEmpty(classCourses)) {
            // Starts at -1 so the first row always opens a new chapter, unless its order is itself
            // -1.
            int currentIndex = -1;
            ChapterBean chapter = null;
            List<CourseBean> courses = new ArrayList<>();
            for (CourseBean course : classCourses) {
                // A change in ChapterOrder closes the current group and opens a new one. For
                // example, orders 1, 1, 2 produce chapter A with two courses, which is flushed
                // when the third row arrives, and chapter B, which is flushed after the loop.
                if (course.getChapterOrder() != currentIndex) {
                    if (chapter != null && CommonUtils.isNotEmpty(courses)) {
                        // Within a chapter the courses are sorted by ClassOrder, because the query
                        // only ordered the rows by chapter.
                        Collections.sort(courses, new Comparator<CourseBean>() {
                            @Override
                            public int compare(CourseBean o1, CourseBean o2) {
                                return Integer.compare(o1.getClassOrder(), o2.getClassOrder());
                            }
                        });
                        chapter.setCourseList(courses);
                        chapterList.add(chapter);
                    }
                    // The chapter's name, purchase flag and id are taken from the first row of its
                    // group.
                    chapter = new ChapterBean();
                    chapter.setChapterName(course.getChapterName());
                    chapter.setChapterIsBuy(course.getChapterIsBuy());
                    chapter.setChapterId(course.getChapterId());
                    currentIndex = course.getChapterOrder();
                    courses = new ArrayList<>();
                    courses.add(course);
                    continue;
                }
                courses.add(course);
            }
            // The loop only flushes a group when the next chapter starts, so the last group must
            // be added here.
            if (chapter != null && CommonUtils.isNotEmpty(courses)) {
                Collections.sort(courses, new Comparator<CourseBean>() {
                    @Override
                    public int compare(CourseBean o1, CourseBean o2) {
                        return Integer.compare(o1.getClassOrder(), o2.getClassOrder());
                    }
                });
                chapter.setCourseList(courses);
                chapterList.add(chapter);
            }
        }
        // Cached chapters are shown with status 1. An empty cache shows status 0 together with the
        // loading indicator, until the network load below answers.
        if (baseView != null) {
            if (CommonUtils.isNotEmpty(chapterList)) {
                model.saveChapters(courseId, chapterList);
                baseView.showChapters(chapterList, 1);
            } else {
                baseView.showChapters(null, 0);
                baseView.showLoading();
            }
        }
        // A network refresh always follows when a network is available, even if cached chapters
        // are already on screen.
        if (NetworkUtils.isNetworkAvailable()) {
            loadChaptersFromNet(skuId, classId, courseId, stageId, altClasseId, isAlterClass, interviewId);
        } else {
            // When offline, cached chapters stay on screen; the no-network state (status 3)
            // appears only when the cache was empty.
            if (!CommonUtils.isNotEmpty(chapterList) && baseView != null) {
                baseView.showChapters(null, 3);
                baseView.showNoNetwork();
            }
        }
    }

    /**
     * 网络加载班级章节列表
     *  @param skuId       商品id
     * @param classId     班级id
     * @param courseId    课程id
     * @param stageId     环节id
     * @param altClasseId 对应班级id
     * @param isAlterClass 为1时设置上课提醒
     * @param interviewId  对应班级课表id
     */
    public void loadChaptersFromNet(final int skuId, final int classId, final int courseId, final int stageId, int altClasseId, final int isAlterClass, final int interviewId) {
        // Two callbacks are passed. The first receives the chapter list. The second receives a
        // string that keys the homework and progress request. Since their arrival order is not
        // fixed here, the progress merge may work on either the local or the server list held in
        // chapterList.
        model.loadChapters(skuId, classId, courseId, stageId, altClasseId, new MVPModelCallbacks<List<ChapterBean>>() {
            @Override
            public void onSuccess(final List<ChapterBean> chapters) {
                if (baseView != null) {
                    // 将上次作业信息和课程进度设置到后台返回数据中
                    AiClassHelper.handleChapterData(chapters, chapterList);
                    chapterList = chapters;
                    // An empty server list is shown with status 2 rather than 1.
                    baseView.showChapters(chapters, CommonUtils.isNotEmpty(chapters) ? 1 : 2);
                    baseView.hideLoading();
                    // Entry times are requested only after chapters arrive, because the reminders
                    // are built from this chapter list.
                    model.loadEntryTime(interviewId, new MVPModelCallbacks<EntryTimeBean>() {
                        @Override
                        public void onSuccess(final EntryTimeBean entryTimeBean) {
                            // Reminders are scheduled only when isAlterClass is 1. The class
                            // lookup and timer setup run on a new thread rather than inside the
                            // callback.
                            if (isAlterClass == 1) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ClassListBean baseBean = ClassListDataHelper.findDataById(classId);
                                        if (baseBean == null) return;
                                        // A BIG_CLASS room passes the big lead time; any other
                                        // room type passes the interview lead time.
                                        // ReminderScheduler treats either one as a count of
                                        // minutes.
                                        if ("BIG_CLASS".equals(ClassListDataHelper.findDataById(classId).getClassroomType())) {
                                            ReminderScheduler.scheduleClassReminders(chapters, entryTimeBean.getBig());
                                        } else {
                                            ReminderScheduler.scheduleClassReminders(chapters, entryTimeBean.getInterview());
                                        }
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // chapterList was just set to the server list, so this error state
                            // appears only when that list was empty.
                            if (baseView != null && !CommonUtils.isNotEmpty(chapterList)) {
                                baseView.showChapters(null, 2);
                                baseView.showLoadError();
                            }
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            if (baseView != null && !CommonUtils.isNotEmpty(chapterList)) {
                                baseView.showChapters(null, 2);
                                baseView.showLoadError();
                            }
                        }
                    });
                } else if (baseView != null) {
                    baseView.showChapters(null, 2);
                    baseView.showLoadError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed network load always hides the loading indicator. It shows the error
                // state only when no local chapters are on screen, so a cached list survives a
                // failed refresh.
                if (baseView != null) {
                    baseView.hideLoading();
                    if (!CommonUtils.isNotEmpty(chapterList)) {
                        baseView.showChapters(null, 2);
                        baseView.showLoadError();
                    }
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (baseView != null) {
                    baseView.hideLoading();
                    if (!CommonUtils.isNotEmpty(chapterList)) {
                        baseView.showChapters(null, 2);
                        baseView.showLoadError();
                    }
                }
            }
        }, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty or missing key skips the homework and progress request entirely.
                if (CommonUtils.hasText(s)) {
                    model.loadWorkAndProgress(s, new MVPModelCallbacks<WorkAndProgressEntity>() {
                        @Override
                        public void onSuccess(WorkAndProgressEntity progressEntity) {
                            // The merge happens only when a list exists and at least one homework
                            // entry or progress entry came back; otherwise the current display is
                            // kept.
                            if (chapterList != null && progressEntity != null) {
                                if (CommonUtils.isNotEmpty(progressEntity.getClassHomeWorkList()) || (CommonUtils.isNotEmpty(progressEntity.getStudyProgressList()))) {
                                    List<ChapterBean> chapters = AiClassHelper.handleChapterData(chapterList, progressEntity);
                                    if (baseView != null) {
                                        baseView.showChapters(chapters, CommonUtils.isNotEmpty(chapters) ? 1 : 2);
                                    }
                                    // Writes the merged list to the database, so the next local
                                    // load starts from data that already includes homework and
                                    // progress.
                                    cacheCourses(chapters);
                                }
                            }
                        }

                        // Failures of the progress request leave the chapters already on screen
                        // unchanged.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onException(BaseModel baseModel) {

                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    /**
     * Failures pass null to showClassInterview, so the appointment view must accept a null result.
     */
    public void loadClassInterview(int classId, int courseId) {
        model.loadClassInterview(classId, courseId, new MVPModelCallbacks<ClassInterViewBean>() {
            @Override
            public void onSuccess(ClassInterViewBean classInterViewBean) {
                if (appointmentView != null) {
                    appointmentView.showClassInterview(classInterViewBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (appointmentView != null) {
                    appointmentView.showClassInterview(null);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (appointmentView != null) {
                    appointmentView.showClassInterview(null);
                }
            }
        });
    }

    /**
     * Returns the download rows for a class that have DownType 0, keyed by row id. The method
     * first drops entries whose state is 1 but which have neither a file nor an encrypted copy on
     * disk. It then sets state 1 on each remaining row that the download helper has no task for,
     * and writes that row back.
     */
    public Map<Long, TextDownBean> getDownloadedTexts(int classId) {
        Map<Long, TextDownBean> map = new HashMap<>();
        AbstractDao textDownBeanDao = DownDatabase.getInstance().getDaoSession().getTextDownBeanDao();
        QueryBuilder<TextDownBean> qb = textDownBeanDao.queryBuilder();
        qb.where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.DownType.eq(0));
        List<TextDownBean> list = qb.build().list();
        for (TextDownBean bean : list) {
            map.put(bean.getId(), bean);
        }
        // An explicit iterator is used so entries can be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<Long, TextDownBean>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, TextDownBean> entry = iterator.next();
            TextDownBean downBean = entry.getValue();
            if (downBean != null && downBean.getDownloadState() == 1) {
                File file = new File(entry.getValue().getFilePath());
                File dir = new File(FileUtils.getEncryptPath(entry.getValue().getFilePath()));
                // An entry is kept if either the plain file or its encrypted path exists; it is
                // dropped only when both are missing.
                if (!file.exists() && !dir.exists()) {
                    iterator.remove();
                }
            }
        }

        for (TextDownBean downBean : map.values()) {
            // This step runs only on a presenter built with the baseView constructor, since only
            // that one sets downloadHelper.
            if (downloadHelper != null && downloadHelper.findTask(downBean.getFilePath()) == null) {
                downBean.setDownloadState(1);
                textDownBeanDao.update(downBean);
            }
        }
        return map;
    }

    /**
     * This is the only constructor that sets baseView and downloadHelper, which the chapter
     * loading methods and getDownloadedTexts depend on.
     */
    public ClassChapterPresenter(ClassCourseView baseView, AppointmentView appointmentView) {
        this.baseView = baseView;
        model = new ClassCourseModelImpl();
        downloadHelper = TextDownHelper.getInstance();
        this.appointmentView = appointmentView;
    }

    public ClassChapterPresenter(AppointmentView appointmentView) {
        this.appointmentView = appointmentView;
        model = new ClassCourseModelImpl();
    }

    public ClassChapterPresenter(SpecialView specialView) {
        this.specialView = specialView;
        model = new ClassCourseModelImpl();
    }

    /**
     * 过滤出所有已购买课程
     */
    public static List<ChapterBean> filterBuyableChapters(List<ChapterBean> originChapters) {
        List<ChapterBean> buyChapters;
        List<ChapterBean> cacheList;
        if (!CommonUtils.isNotEmpty(originChapters)) {
            return null;
        }
        buyChapters = new ArrayList<>();
        cacheList = CommonUtils.copyList(originChapters);
        for (int i = 0; i < cacheList.size(); i++) {
            ChapterBean chapter = cacheList.get(i);
            List<CourseBean> courseList = new ArrayList<>();
            for (int j = 0; j < chapter.getCourseList().size(); j++) {
                CourseBean item = chapter.getCourseList().get(j);
                if (item.getCourseIsBuy()) {
                    if (item.getHomeworkStatus() != 0) { // 去掉作业状态为0的课程
                        courseList.add(item);
                    }
                }
            }
            if (CommonUtils.isNotEmpty(courseList)) {
                // The chapter's course list is replaced by the filtered list, and the chapter is
                // marked as bought because it now holds only bought courses.
                chapter.setCourseList(courseList);
                chapter.setChapterIsBuy(true);
                buyChapters.add(chapter);
            }
        }
        return buyChapters;
    }

    /**
     * Flattens all the chapters' courses and rewrites the database on a new thread. All rows of
     * the first course's class are deleted, then the new list is inserted or replaced, each step
     * in its own transaction. Every course is therefore expected to share that first classId.
     */
    private void cacheCourses(final List<ChapterBean> chapters) {
        if (CommonUtils.isNotEmpty(chapters)) {
            final List<CourseBean> allCourses = new ArrayList<>();
            for (ChapterBean chapter : chapters) {
                if (CommonUtils.isNotEmpty(chapter.getCourseList())) {
                    allCourses.addAll(chapter.getCourseList());
                }
            }
            if (CommonUtils.isNotEmpty(allCourses)) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // If the database session or the course DAO is not available, the
                            // thread returns without writing anything.
                            if (DBHelper.getInstance().getDaoSession() == null) {
                                return;
                            }

                            if (DBHelper.getInstance().getDaoSession().getCourseBeanDao() == null) {
                                return;
                            }
                            AbstractDao courseBeanDao = DBHelper.getInstance().getDaoSession().getCourseBeanDao();
                            if (courseBeanDao != null) {
                                QueryBuilder<CourseBean> queryBuilder = courseBeanDao.queryBuilder();
                                // The delete must come first: insertOrReplace alone would leave
                                // behind courses that the server no longer returns.
                                queryBuilder.where(CourseBeanDao.Properties.ClassId.eq(allCourses.get(0).getClassId()));
                                courseBeanDao.deleteInTx(queryBuilder.list());
                                courseBeanDao.insertOrReplaceInTx(allCourses);
                            }
                        }
                    }).start();

                } catch (Exception e) {
                    Log.e("LG", "课表数据插入数据库异常");
                }
            }
        }
    }

    /**
     * Failures pass null to showClassShortInfo, so the view must accept a null result.
     */
    public void loadClassShortInfo(int classId, long subjectId, long schoolId) {
        model.getClassShortInfo(classId, subjectId, schoolId, new MVPModelCallbacks<ClassShortInfo>() {
            @Override
            public void onSuccess(ClassShortInfo classShortInfo) {
                if (specialView != null) {
                    specialView.showClassShortInfo(classShortInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (specialView != null) {
                    specialView.showClassShortInfo(null);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (specialView != null) {
                    specialView.showClassShortInfo(null);
                }
            }
        });
    }

    /**
     * 获取模考数据，判断是否有模考或模考记录
     *
     * @param productId 产品id
     * @param classId   班级id
     * @param userId    用户id
     */
    public void loadMockExams(long productId, long classId, long userId) {
        // The view is told true when there are mock exams or mock exam records, and false when
        // both lists are empty or the request fails.
        model.getMockList(productId, classId, userId, new MVPModelCallbacks<MockExamPackBean>() {
            @Override
            public void onSuccess(MockExamPackBean mockExamPackBean) {
                if (specialView != null) {
                    if (CommonUtils.isNotEmpty(mockExamPackBean.getClassMockExams()) || CommonUtils.isNotEmpty(mockExamPackBean.getClassMockExamRecord())) {  // 1.是否有模考  2.是否有模考记录
                        specialView.showMockExam(true);
                    } else {
                        specialView.showMockExam(false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (specialView != null) {
                    specialView.showMockExam(false);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (specialView != null) {
                    specialView.showMockExam(false);
                }
            }
        });
    }

    /**
     * Only a successful result reaches courseView; failures are ignored and the view is not told.
     */
    public void loadLearnReport(int courseId, int productId, String subjectId, Long userId) {
        model.loadLearnReport(courseId, productId, subjectId, userId, new MVPModelCallbacks<ClassLearnReportBean>() {
            @Override
            public void onSuccess(ClassLearnReportBean classLearnReportBean) {
                if (courseView != null) {
                    courseView.showLearnReport(classLearnReportBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    /**
     * Only a successful result is forwarded to specialView; errors leave the view untouched.
     */
    public void loadReceiveToken(long productId, int skuId) {
        model.loadReceiveToken(productId, skuId, new MVPModelCallbacks<UserReceiveTokenEntity>() {
            @Override
            public void onSuccess(UserReceiveTokenEntity entity) {
                if (specialView != null) {
                    specialView.showReceiveToken(entity);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    /**
     * The request's result is ignored on every path, so callers get no confirmation that the
     * record was saved.
     */
    public void submitRecord(int skuId, int courseId, long userId) {
        model.submitRecord(skuId, courseId, userId, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    public void loadProUpParam() {
        // No request is made unless AiClassFrameHelper's isShow518WXGZH check returns true.
        if (!AiClassFrameHelper.getInstance().isShow518WXGZH()) return;
        model.loadProUpParam(new MVPModelCallbacks<ProUpParamBean>() {
            @Override
            public void onSuccess(ProUpParamBean proUpParamBean) {
                // A null result is not forwarded, so showProUpParam always receives an object.
                if (specialView != null && proUpParamBean != null) {
                    specialView.showProUpParam(proUpParamBean);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    /**
     * 展示直播红包dialog
     */
    public void showLiveRedDialog() {
        // If a static list of texts is already present, it is shown at once with no request.
        // Otherwise the method shows the loading indicator, fetches the texts, hides the indicator
        // and opens the dialog. On failure the dialog still opens, with null.
        if (CommonUtils.isNotEmpty(ReuseCoreApi.livePlayRedCopywritings)) {
            if (baseView != null) {
                baseView.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if (baseView != null) {
                baseView.showLoading();
            }
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> cts) {
                    if (baseView != null) {
                        baseView.hideLoading();
                        baseView.showLivingRedDialog(cts);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (baseView != null) {
                        baseView.hideLoading();
                        baseView.showLivingRedDialog(null);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (baseView != null) {
                        baseView.hideLoading();
                        baseView.showLivingRedDialog(null);
                    }
                }
            });
        }
    }
}
