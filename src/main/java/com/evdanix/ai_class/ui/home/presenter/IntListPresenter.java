/*
 * Loads the integer ids for one class student and top status through ClassTopModel, then passes
 * them to ClassTopView. Loading is shown before the request and hidden on each outcome. Both
 * failure paths show the shared network-error string as a toast. After detachView, late callbacks
 * skip the view but still show that toast.
 */
package com.evdanix.ai_class.ui.home.presenter;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.contract.ClassTopModel;
import com.evdanix.ai_class.ui.home.contract.ClassTopView;
import com.evdanix.ai_class.ui.home.data.ClassTopModelImpl;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class IntListPresenter {
    private ClassTopModel model;
    private ClassTopView view;

    public IntListPresenter(ClassTopView view) {
        this.view = view;
        model = new ClassTopModelImpl();
    }

    public void loadIds(int classStudentId,int topStatus) {
        if (view != null) view.showLoading();
        // classStudentId and topStatus are passed on unchanged. The list goes to the view exactly
        // as the model delivered it.
        model.loadClassTopIds(classStudentId, topStatus,new MVPModelCallbacks<List<Integer>>() {

            @Override
            public void onSuccess(List<Integer> classTopIds) {
                if (view != null) {
                    view.hideLoading();
                    view.showClassTopIds(classTopIds);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                }
                // The string is read from the application context, so the toast still works after
                // the view is detached.
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.net_error_tip));
            }

            @Override
            public void onException(BaseModel httpResult) {
                if (view != null) {
                    view.hideLoading();
                }
                ToastUtils.showCenterToast(ApplicationsHelper.getContext().getString(R.string.net_error_tip));
            }
        });
    }

    public void detachView(){
        view = null;
    }

}
