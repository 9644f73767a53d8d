/*
 * Implements IntegralModel by calling a RestClassApi service obtained from ServiceGenerator,
 * passing each request through RxSchedulers.compose() and subscribing a BaseObserver that hands
 * the outcome to the caller's MVPModelCallbacks. Every observer calls the BaseObserver super
 * method first in onError and onException, then forwards the same Throwable or BaseModel, while
 * onSuccess passes the payload through unchanged. The task, commodity, integral-list, task-receive
 * and SKU methods also show a centered toast with the server's state info before reporting an
 * exception; loadKnowledge and loadLimitBuyList do not. The class holds no fields, so its methods
 * can be called in any order and repeatedly.
 */
package com.evdanix.integral.repository;

import com.evdanix.frame.LoginFacade;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.contract.IntegralModel;
import com.evdanix.integral.entity.CommodityInfoEntity;
import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.integral.entity.IntegralKnowledgeExecuteEntity;
import com.evdanix.integral.entity.SkuGroupEntity;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.integral.entity.UserTaskEntity;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;

import java.util.List;

/**
 * 具体的API实现
 */
public class IntegralModelImpl implements IntegralModel {

    /**
     * The callback comes before the id in this signature, the reverse of loadCommodity, so callers
     * must keep the argument order of this method in particular.
     */
    @Override
    public void loadKnowledge(final MVPModelCallbacks<IntegralKnowledgeExecuteEntity> integralKnowledgeExecuteEntity, int id) {
        // The service is looked up from ServiceGenerator on every call rather than kept in a
        // field.
        RestClassApi service = ServiceGenerator.getIntegralService(RestClassApi.class);
        service.getIntegralKnowledge(id)
                .compose(RxSchedulers.<IntegralKnowledgeExecuteEntity>compose())
                .subscribe(new BaseObserver<IntegralKnowledgeExecuteEntity>() {
                    @Override
                    protected void onSuccess(IntegralKnowledgeExecuteEntity list) {
                        // The entity returned by the request goes to the caller untransformed.
                        integralKnowledgeExecuteEntity.onSuccess(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs before the caller is notified;
                        // dropping the super call would skip that shared handling.
                        super.onError(e);
                        integralKnowledgeExecuteEntity.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // No toast is shown here, unlike loadUserTasks; the caller alone decides
                        // how to report the server-side exception.
                        super.onException(baseModel);
                        integralKnowledgeExecuteEntity.onException(baseModel);
                    }
                });
    }


    @Override
    public void loadUserTasks(final MVPModelCallbacks<List<UserTaskEntity>> callback) {
        RestClassApi service = ServiceGenerator.getIntegralService(RestClassApi.class);
        // The user id is read from LoginFacade rather than taken as a parameter and is narrowed
        // with an int cast; the second argument is the fixed value 2 on every task-list request.
        service.getUserTaskList((int)LoginFacade.getUserId2(), 2)
                .compose(RxSchedulers.<List<UserTaskEntity>>compose())
                .subscribe(new BaseObserver<List<UserTaskEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // The toast appears only when a BaseModel exists and its state info passes
                        // CommonUtils.isValidString; the callback is notified in every case, so a
                        // null BaseModel still reaches callback.onException.
                        if (baseModel != null && CommonUtils.isValidString(baseModel.getStateInfo())) {
                            ToastUtils.showCenterToast(baseModel.getStateInfo());
                        }
                        callback.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(List<UserTaskEntity> list) {
                        callback.onSuccess(list);
                    }
                });
    }

    @Override
    public void loadLimitBuyList(final MVPModelCallbacks<List<IntegralBuyExecuteEntity>> callback) {
        // Limit-buy items come from getIntegralLimitBuyService, a different service getter from
        // the getIntegralService used by every other method in this class.
        RestClassApi service = ServiceGenerator.getIntegralLimitBuyService(RestClassApi.class);
        service.getLimitBuyExecuteList()
                .compose(RxSchedulers.<List<IntegralBuyExecuteEntity>>compose())
                .subscribe(new BaseObserver<List<IntegralBuyExecuteEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // Exceptions are forwarded without a toast, so any message display for the
                        // limit-buy list must happen in the caller.
                        callback.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(List<IntegralBuyExecuteEntity> list) {
                        callback.onSuccess(list);
                    }
                });
    }

    @Override
    public void loadCommodity(int id, final MVPModelCallbacks<CommodityInfoEntity> callback) {
        RestClassApi service = ServiceGenerator.getIntegralService(RestClassApi.class);
        // The commodity id is sent exactly as given, with no local check on its value.
        service.getCommodityById(id)
                .compose(RxSchedulers.<CommodityInfoEntity>compose())
                .subscribe(new BaseObserver<CommodityInfoEntity>() {
                    @Override
                    protected void onSuccess(CommodityInfoEntity commodityInfoEntity) {
                        callback.onSuccess(commodityInfoEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // The same guarded toast as in loadUserTasks: shown only for a non-null
                        // BaseModel with valid state info, before the callback is told.
                        if (baseModel != null && CommonUtils.isValidString(baseModel.getStateInfo())) {
                            ToastUtils.showCenterToast(baseModel.getStateInfo());
                        }
                        callback.onException(baseModel);
                    }
                });
    }

    @Override
    public void loadUserIntegralList(long lastTime,int uid, final MVPModelCallbacks<List<UserIntegralInfoEntity>> callback) {
        RestClassApi service = ServiceGenerator.getIntegralService(RestClassApi.class);
        // Two user identifiers are sent: the logged-in id from LoginFacade, narrowed to int, and
        // the uid argument; lastTime is passed through unchanged between them.
        service.getUserIntegralInfoList((int) LoginFacade.getUserId2(), lastTime,uid)
                .compose(RxSchedulers.<List<UserIntegralInfoEntity>>compose())
                .subscribe(new BaseObserver<List<UserIntegralInfoEntity>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (baseModel != null && CommonUtils.isValidString(baseModel.getStateInfo())) {
                            ToastUtils.showCenterToast(baseModel.getStateInfo());
                        }
                        callback.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(List<UserIntegralInfoEntity> list) {
                        callback.onSuccess(list);
                    }
                });
    }

    @Override
    public void receiveTask(int idTask, final MVPModelCallbacks callback) {
        RestClassApi service = ServiceGenerator.getIntegralService(RestClassApi.class);
        // The task is received for the user id from LoginFacade, narrowed to int, so a task can
        // only be received for the logged-in user.
        service.receiveTasks((int) LoginFacade.getUserId2(), idTask)
                .compose(RxSchedulers.<Object>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (baseModel != null && CommonUtils.isValidString(baseModel.getStateInfo())) {
                            ToastUtils.showCenterToast(baseModel.getStateInfo());
                        }
                        callback.onException(baseModel);
                    }

                    @Override
                    protected void onSuccess(Object o) {
                        // The response object is passed on as-is; callers that only need to know
                        // the request succeeded can ignore it.
                        callback.onSuccess(o);
                    }
                });
    }

    @Override
    public void loadSkuGroups(int attribute, int secondType, final MVPModelCallbacks<List<SkuGroupEntity>> callback) {
        RestClassApi service = ServiceGenerator.getIntegralService(RestClassApi.class);
        // Only this branch uses secondType; the literal 2 sent here always equals attribute on
        // this path.
        if (attribute == 2) {
            service.getSkuList(2, secondType)
                    .compose(RxSchedulers.<List<SkuGroupEntity>>compose())
                    .subscribe(new BaseObserver<List<SkuGroupEntity>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onError(e);
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            if (baseModel != null && CommonUtils.isValidString(baseModel.getStateInfo())) {
                                ToastUtils.showCenterToast(baseModel.getStateInfo());
                            }
                            callback.onException(baseModel);
                        }

                        @Override
                        protected void onSuccess(List<SkuGroupEntity> list) {
                            callback.onSuccess(list);
                        }
                    });
        } else {
            // The one-argument overload is used for every attribute other than 2, and its observer
            // repeats the same handling as the branch above, so a change to error handling must be
            // made in both.
            service.getSkuList(attribute)
                    .compose(RxSchedulers.<List<SkuGroupEntity>>compose())
                    .subscribe(new BaseObserver<List<SkuGroupEntity>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onError(e);
                        }
                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            if (baseModel != null && CommonUtils.isValidString(baseModel.getStateInfo())) {
                                ToastUtils.showCenterToast(baseModel.getStateInfo());
                            }
                            callback.onException(baseModel);
                        }

                        @Override
                        protected void onSuccess(List<SkuGroupEntity> list) {
                            callback.onSuccess(list);
                        }
                    });
        }
}}
