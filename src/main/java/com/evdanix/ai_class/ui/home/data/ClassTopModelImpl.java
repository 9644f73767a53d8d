/*
 * Sends a pin or unpin request for one class through saveTop and treats the server's reply as the
 * new complete set of pinned class ids. On success, that set replaces the ids held in
 * AiClassFrameHelper before the caller is told, so both see the same ids; a null reply clears
 * them. Errors and server exceptions go to the callbacks without touching the held ids.
 */
package com.evdanix.ai_class.ui.home.data;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.entity.ClassesTopEntity;
import com.evdanix.ai_class.ui.home.contract.ClassTopModel;
import com.evdanix.frame.LoginFacade;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class ClassTopModelImpl implements ClassTopModel {

    /**
     * topStatus and classStudentId are sent to saveTop unchanged along with the current user id;
     * no local check limits their values.
     */
    @Override
    public void loadClassTopIds(int classStudentId, int topStatus, final MVPModelCallbacks<List<Integer>> callbacks) {
        //置顶数据是否登录都可以进行加载
        ServiceGenerator.getService(AiClassApi.class)
                .saveTop(LoginFacade.getUserId2(), classStudentId, topStatus)
                .compose(RxSchedulers.<ClassesTopEntity>compose())
                .subscribe(new BaseObserver<ClassesTopEntity>() {
                    @Override
                    protected void onSuccess(ClassesTopEntity classesTop) {
                        if (classesTop!=null){
                            List<Integer> classTopIds = classesTop.getClassStudentIdList();
                            AiClassFrameHelper.getInstance().setClassTopIds(classTopIds);
                            // Unlike syncClassTopIds, the ids are stored and reported even when
                            // they equal those already held.
                            callbacks.onSuccess(classTopIds);
                        }else {
                            AiClassFrameHelper.getInstance().setClassTopIds(null);
                            callbacks.onSuccess(null);
                        }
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
