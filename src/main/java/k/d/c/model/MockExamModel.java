/*
 * Issues each mock exam request through a RestClassApi service built for the configured base URL,
 * applies RxSchedulers.compose(), and passes the outcome to an MVPModelCallbacks. Every observer
 * calls the BaseObserver super method first and then forwards errors, exceptions and success
 * values unchanged, so callers see results only through the callback. The exam list and user
 * history responses pass through attachRecords, which pairs each exam with its answer record
 * before the callback receives it. Share checks and share saves return early when the config is
 * share-free, and the AI statistic upload goes to a separate statistic base URL with an optional
 * callback.
 */
package k.d.c.model;

import com.evdanix.frame.LoginFacade;
import com.evdanix.frame.SkuFacade;
import com.evdanix.mock.api.RestClassApi;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.MockExamBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.mock.utils.AiMockStatistic;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;

import mock.exam.helper.MockAppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Keeps no fields; every method looks up the base URL and builds its service on each call, so a
 * changed config value applies to the next request.
 */
public class MockExamModel implements MockDataSource {

    /**
     * 获取试卷列表
     */
    public MockExamBean loadMockExaminations(int classId, int paperId, int skuId, MVPModelCallbacks callback) {
        // Sends the classId, paperId and skuId exactly as the caller gives them; unlike the other
        // loaders it reads neither the user id nor the SKU id from the facades.
        ServiceGenerator.getCustomService(MockAppConfig.getInstance().getBaseUrl(), RestClassApi.class)
                .getMockExaminations(classId, paperId, skuId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MockExamBean>() {
                    @Override
                    protected void onSuccess(MockExamBean bean) {
                        // A null body is forwarded as null without record pairing, so the callback
                        // has to handle an empty result.
                        if (bean == null) {
                            callback.onSuccess(null);
                        } else {
                            // Pairing happens before delivery, so the callback receives exams that
                            // already carry their matching records.
                            attachRecords(bean);
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the BaseObserver handling first, then hands the same throwable to
                        // the caller; the other observers here follow the same order.
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
        // Always returns null; the loaded bean reaches the caller only through callback.onSuccess.
        return null;
    }

    /**
     * 预约模考
     */

    public void appointMockExam(int classId, int id, MVPModelCallbacks callback) {
        // The server receives the logged-in user id from LoginFacade, cast to int, together with
        // the class and exam ids; the String response is passed on as is.
        ServiceGenerator.getCustomService(MockAppConfig.getInstance().getBaseUrl(), RestClassApi.class)
                .appointmentMockExam((int) LoginFacade.getUserId2(), classId, id)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * 查询开课模考
     */
    public void loadOpenMockExamById(int paperId, MVPModelCallbacks callback) {
        // Queries one open-class mock exam for the current user; the bean is forwarded without
        // attachRecords.
        ServiceGenerator.getCustomService(MockAppConfig.getInstance().getBaseUrl(), RestClassApi.class)
                .getOpenMockExamById(paperId, (int) LoginFacade.getUserId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OpenMockExamBean>() {
                    @Override
                    protected void onSuccess(OpenMockExamBean openMockExamBean) {
                        callback.onSuccess(openMockExamBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * getOpenMockExamList
     * 获取开课模考
     */

    public void loadOpenMockExamList(int classId, MVPModelCallbacks<List<OpenMockExamListBean>> callback) {
        // The SKU id is read through the application context and the user id from LoginFacade at
        // call time, so the list follows whichever account and SKU are active when the request is
        // made.
        ServiceGenerator.getCustomService(MockAppConfig.getInstance().getBaseUrl(), RestClassApi.class)
                .getOpenMockExamList((int) SkuFacade.getSkuId2(ApplicationsHelper.getContext()), classId, (int) LoginFacade.getUserId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OpenMockExamListBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(List<OpenMockExamListBean> mockConfirmBean) {
                        callback.onSuccess(mockConfirmBean);
                    }
                });
    }



    /**
     * getUserMockExamHistory
     * 获取试卷用户答题记录
     */

    public void loadUserMockExamHistory(int id, MVPModelCallbacks callback) {
        // Same record pairing as loadMockExaminations, but the request is keyed by the current
        // user, the current SKU and the paper id given as id.
        ServiceGenerator.getCustomService(MockAppConfig.getInstance().getBaseUrl(), RestClassApi.class)
                .getUserMockExamHistory((int) LoginFacade.getUserId2(), (int) SkuFacade.getSkuId2(ApplicationsHelper.getContext()), id)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MockExamBean>() {
                    @Override
                    protected void onSuccess(MockExamBean mockExamBean) {
                        if (mockExamBean==null){
                            callback.onSuccess(null);
                        }else{
                            attachRecords(mockExamBean);
                            callback.onSuccess(mockExamBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * isShare
     * 判断模考是否分享
     */

    public void checkShared(int paperId, MVPModelCallbacks callback) {
        // With free sharing the callback receives 1 at once, on the calling thread, and no request
        // is made.
        if (MockAppConfig.getInstance().getConfig().isShareFree()){
            callback.onSuccess(1);
            return;
        }
        ServiceGenerator.getCustomService(MockAppConfig.getInstance().getBaseUrl(), RestClassApi.class)
                .isShare((int) LoginFacade.getUserId2(), paperId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Integer>() {


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(Integer integer) {
                        callback.onSuccess(integer);
                    }
                });
    }


    /**
     * saveUserMockExam
     * 保存模考用户答题记录
     */

    public void saveUserMockExam2(int id, MVPModelCallbacks callback) {
        // Argument order differs from loadUserMockExamHistory: here the exam id comes before the
        // SKU id in the saveUserMockExam call.
        ServiceGenerator.getCustomService(MockAppConfig.getInstance().getBaseUrl(), RestClassApi.class)
                .saveUserMockExam((int) LoginFacade.getUserId2(), id, (int) SkuFacade.getSkuId2(ApplicationsHelper.getContext()))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * saveShareRecord
     * 分享模考
     */

    public void saveShareRecord2(int paperId) {
        // Mirrors checkShared: with free sharing nothing is recorded and no request is sent.
        if (MockAppConfig.getInstance().getConfig().isShareFree()){
            return;
        }
        ServiceGenerator.getCustomService(MockAppConfig.getInstance().getBaseUrl(), RestClassApi.class)
                .saveShareRecord((int) LoginFacade.getUserId2(), paperId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {

                    // There is no caller callback, so failures here show up only through
                    // BaseObserver's own handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    // The response is ignored; saving a share record does not report back to
                    // anyone.
                    @Override
                    protected void onSuccess(String response) {

                    }
                });
    }

    /**
     * getOpenMockExam
     * 获取开课模考试题
     */

    public void loadOpenMockExam(int paperId, MVPModelCallbacks callback) {
        // Loads the questions of an open-class paper for the current user and SKU; the bean is
        // forwarded without record pairing.
        ServiceGenerator.getCustomService(MockAppConfig.getInstance().getBaseUrl(), RestClassApi.class)
                .getOpenMockExam(paperId, (int) LoginFacade.getUserId2(), (int) SkuFacade.getSkuId2(ApplicationsHelper.getContext()))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OpenMockExamBean>() {
                    @Override
                    protected void onSuccess(OpenMockExamBean mockExamBean) {
                        callback.onSuccess(mockExamBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }


    /**
     * 按模考id把答题记录关联到对应的模考上
     */
    public void attachRecords(MockExamBean examBean) {
        // Returns at once on null, so it can be called on any decoded response.
        if (examBean == null) {
            return;
        }
        if (CommonUtils.isNotEmptyList(examBean.getClassMockExamRecord())) {
            // Indexes records by getC() so each exam needs one map lookup instead of a scan over
            // all records; when two records share a key the later one in the list wins, because
            // put overwrites.
            Map<Long, ClassMockExamRecordBean> map = new HashMap<>();
            for (ClassMockExamRecordBean bean : examBean.getClassMockExamRecord()) {
                map.put(bean.getC(), bean);
            }
            // Walks getClassMockExams() by index; exams with no matching key keep whatever record
            // bean they already had, since nothing is cleared.
            for (int i = 0; i < examBean.getClassMockExams().size(); i++) {
                ClassMockExamsBean bean = examBean.getClassMockExams().get(i);
                // Example: records keyed 5 and 9 with exams 5, 7 and 9 give exams 5 and 9 their
                // records and leave exam 7 untouched.
                if (map.keySet().contains(bean.getId())) {
                    bean.setClassMockExamRecordBean(map.get(bean.getId()));
                }
            }
        }
        // Replaces the exam list with a fresh ArrayList holding the same elements, so the bean
        // ends up owning a separate, resizable list; an empty or null list is left as it was.
        if (CommonUtils.isNotEmptyList(examBean.getClassMockExams())) {
            List<ClassMockExamsBean> examsBeans = new ArrayList<>();
            examsBeans.addAll(examBean.getClassMockExams());
            examBean.setClassMockExams(examsBeans);
        }
    }

    /**
     * 上传统计数据
     *
     * @param entity   实体
     * @param callback 回调 可为null
     */
    public static void uploadAiStatistic(AIMockStatisticRequestEntity entity, MVPModelCallbacks<String> callback) {
        // Static, so it can be called without a model instance; it posts to the statistic base
        // URL, with the body built by AiMockStatistic.buildRequestBody from the entity.
        ServiceGenerator.getCustomService(MockAppConfig.getInstance().getStatisticBaseUrl(), RestClassApi.class)
                .mockAiStatistic(AiMockStatistic.buildRequestBody(entity))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The callback is optional; each branch checks it for null, so with no
                        // callback the result is dropped after BaseObserver handling.
                        if (callback != null) callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback != null) callback.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        if (callback != null) callback.onSuccess(s);
                    }
                });
    }
}
