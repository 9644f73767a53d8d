/*
 * Runs the class home screen. It starts requests through the class data model, the shared banner
 * API and a direct mock-exam service call, then turns each result into calls on HomeView. Results
 * from the model arrive through the DataCallBack methods, which switch on an operator id. Banner
 * ad results arrive through the AdCallBack methods. Every view call checks for null, because
 * detachView may run before a request returns. The hasLoaded and adLoaded flags carry state from
 * the load calls into the later callbacks, and they decide which empty or error state is shown.
 */
package com.evdanix.ai_class.ui.home.presenter;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.api.AiClassRepository;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.ui.home.contract.ClassDataModel;
import com.evdanix.ai_class.ui.home.contract.HomeView;
import com.evdanix.ai_class.ui.home.data.ClassDataModelImpl;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.frame.AppInfoFacade;
import com.evdanix.frame.LoginFacade;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.callback.AdCallBack;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/**
 * 班级首页
 */
public class ClassHomePresenter implements DataCallBack, AdCallBack {

    private HomeView view;
    private ClassDataModel model;
    /**
     * hasLoaded holds the value returned by refreshClassList and is cleared by resetLoadState.
     * adLoaded holds the value returned by loadBannerAd and is cleared when the ad callback
     * reports no data.
     */
    private boolean hasLoaded, adLoaded;
    /**
     * Set by loadClassData as soon as the course-status request starts, so it already points to
     * the new class before that request finishes or fails.
     */
    private ClassListBean currentClass;

    public ClassHomePresenter(HomeView view) {
        this.view = view;
        model = new ClassDataModelImpl();
    }

    public void loadBanner() {
        // Passes the app version code, a fixed 0, the class-list ad position, and a tier value of
        // 2 for VIP2 users or 1 for everyone else. This presenter receives the result as the
        // AdCallBack.
        ReuseCoreApi.getBanner(

                AppInfoFacade.getVersionCode()
                , 0,
                AiClassFrameHelper.getInstance().getClassListAdPosition(),
                LoginFacade.isVip2() ? 2 : 1,
                this
        );
    }

    /**
     * 加载今日课程的附加信息
     */
    public void loadExtraInfo(ClassListBean bean) {
        if (view != null) view.showLoading();
        // bean must not be null because three ids are read from it. On failure a retry toast
        // appears even when the view has been detached.
        AiClassFrameHelper.getCourseExtraInfo(bean.getTodayCourseId(), bean.getClassStudentId(),bean.getClassTypeId(), new MVPModelCallbacks() {
            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                }
                ToastUtils.showCenterToast("数据获取失败，请点击重试");
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view != null) {
                    view.hideLoading();
                }
                ToastUtils.showCenterToast("数据获取失败，请点击重试");
            }

            @Override
            public void onSuccess(Object extraInfoBean) {
                if (view != null) {
                    view.hideLoading();
                    // The untyped result is cast to CourseExtraInfoBean and shown together with
                    // the bean that was requested.
                    view.showClassWithExtraInfo(bean, (CourseExtraInfoBean) extraInfoBean);
                }

            }
        });
    }

    public void syncClassTopIds() {
        model.syncClassTopIds(this);
    }

    public ClassListBean getCurrentClass() {
        return currentClass;
    }

    public void checkHasInsurance() {
        model.checkHasInsurance(this);
    }

    /**
     * Requests already in flight still complete. Their callbacks then skip all view work, but the
     * failure toasts still appear.
     */
    public void detachView() {
        view = null;
    }

    public void resetLoadState(){
        hasLoaded = false;
    }

    @Override
    public void noDataAdCallBack(long classListAdPosition) {
        // Clears adLoaded so that a later no-network ad result also falls back to the empty state.
        // It also asks the repository to preload banners for the reported position before showing
        // that state.
        if (view == null) return;
        adLoaded = false;
        AiClassRepository.preloadBanners(classListAdPosition, AiClassFrameHelper.getInstance().getClassListAdPosition());
        // 加载失败，没有广告图片的时候，显示空状态页面
        view.showEmptyClassState();
    }

    @Override
    public void noDataCallBack(int operatorId, boolean bY) {
        // Reacts the same way to any operator id. After the load error it hides the refresh
        // indicator when hasLoaded is false, and shows the no-data state when it is true.
        if (view != null) {
            view.showLoadError();
            if (!hasLoaded) {
                view.hideRefresh();
            } else {
                view.showNoData();
            }
        }
    }

    @Override
    public void noNetAdCallBack(long classListAdPosition) {
        if (view == null) return;
        // 广告加载失败，没有图片的情况
        if (!adLoaded) {
            view.showEmptyClassState();
        }
    }

    @Override
    public void noNetCallBack(int opeatorId, boolean bY) {
        if (view != null) {
            // Only two operator ids are handled here, and other ids are ignored. For the
            // class-list id, a false hasLoaded selects the network-error layout and a true one
            // selects no-data.
            switch (opeatorId) {
                // 班级数据请求出错
                case 16715793:
                    view.showLoadError();
                    if (!hasLoaded) {
                        view.showNetErrorState();
                    } else {
                        view.showNoData();
                    }
                    break;

                case 16715796:
                    // 保险状态
                    view.hideLoading();
                    view.setTipVisible(false);
                    break;
            }
        }
    }

    @Override
    public void successAdCallBack(long classListAdPosition, List<BannerEntity> result) {
        if (view == null) return;
        // 有广告的话，将图片显示，没有就显示空状态
        if (result == null || result.size() == 0) {
            view.showEmptyClassState();
        } else {
            view.showBanners(result);
        }
    }

    @Override
    public void successCallBack(Object o, int operatorId, boolean bY) {
        // The operator id says what type o has. Each branch casts o to that type, so the model
        // must send matching types for each id.
        switch (operatorId) {

            // 班级数据
            case 16715793:
                if (view != null) {
                    view.hideLoading();
                    // This is an unchecked cast. A wrong element type fails later, when the view
                    // reads the items.
                    view.showClassList((List<ClassListBean>) o);
                    view.hideRefresh();
                }
                break;
            // 保险的状态
            case 16715796:
                // The insurance status comes in as a String. Boolean.valueOf gives true only for
                // "true" in any letter case, so "TRUE" gives true while "1", "yes" or null give
                // false.
                boolean result = Boolean.valueOf((String) o);
                if (view != null) {
                    view.hideLoading();
                    view.setTipVisible(result);
                }
                break;

            // Banner的状态
            case 16715794:
                if (view != null) view.setBannerVisible((Boolean) o);
                break;

            // Hides the empty class state and does nothing else.
            case 16715797:
                if (view != null) view.hideEmptyClassState();
                break;

            default:
                // 其他状态不处理
                break;

        }
    }

    /**
     * 拉取一遍数据
     */
    public void loadData(boolean showLoading) {
        // While the view is detached no request is made and hasLoaded keeps its old value.
        if (view != null) {
            if (showLoading) {
                view.showLoading();
            }
            // The model's boolean return value is stored here and read later by noDataCallBack and
            // noNetCallBack when a refresh fails.
            hasLoaded = model.refreshClassList(this);
        }
    }

    /**
     * 加载当前班级的数据
     */
    public void loadClassData(ClassListBean bean) {
        if (view != null) view.showLoading();
        // The course status comes back through successCallBack or noNetCallBack, because this
        // presenter is passed in as the callback.
        model.fetchCourseStatus(bean.getClassStudentId(), this);
        currentClass = bean;
    }

    /**
     * 加载班级模考的学习状态
     */
    public void loadMockExam(ClassListBean bean) {
        if (view != null) view.showLoading();
        // Calls the service directly instead of going through the model. Success shows the bean
        // together with the returned MockExamBean, and failure shows the same retry toast as
        // loadExtraInfo.
        ServiceGenerator.getService(AiClassApi.class)
                .getMockPlay(bean.getTodayCourseId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<MockExamBean>() {
                    @Override
                    protected void onSuccess(MockExamBean extraInfoBean) {
                        if (view != null) {
                            view.hideLoading();
                            view.showClassWithMockExam(bean, extraInfoBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first, so the base observer's own error handling happens
                        // before loading is hidden and the toast appears.
                        super.onError(e);
                        if (view != null) {
                            view.hideLoading();
                        }
                        ToastUtils.showCenterToast("数据获取失败，请点击重试");
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (view != null) {
                            view.hideLoading();
                        }
                        ToastUtils.showCenterToast("数据获取失败，请点击重试");
                    }
                });
    }

    public void loadClassInfo() {
        // The cached list is delivered through the same DataCallBack methods, with this presenter
        // as the receiver.
        model.loadCachedClassList(this);
    }

    /**
     * 加载班级 首页广告
     */
    public void loadClassAd() {
        // adLoaded takes loadBannerAd's return value at once. Ad callbacks that arrive later read
        // it to decide whether to show the empty state.
        adLoaded = AiClassRepository.loadBannerAd(

                0
                , AiClassFrameHelper.getInstance().getClassListAdPosition()
                , this
        );
    }

    public void loadStatus(final long courseId) {
        // Returns before starting the request when no view is attached. The callbacks check again
        // because the view may be detached while the request runs.
        if (view == null) return;
        view.showLoading();
        model.deleteEndClass(courseId, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                if (view == null) return;
                view.hideLoading();
                // A null message means success. Both failure paths pass the same network message,
                // so the view can tell the cases apart by that argument alone.
                view.showCourseLink(courseId, null);
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.hideLoading();
                view.showCourseLink(courseId, "网络不给力，请检查网络设置");
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view == null) return;
                view.hideLoading();
                view.showCourseLink(courseId, "网络不给力，请检查网络设置");
            }
        });
    }
}
