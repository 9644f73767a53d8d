/*
 * Final recovery step: checks the new password locally, then sends phone, code and password
 * through its model to reset the password. On success the view's onPasswordReset runs; any failure
 * calls onError with a toast.
 */
package duia.duiaapp.login.retrieve.presenter;

import android.text.TextUtils;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.retrieve.model.RetrieveSetPWModelImpl;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveSetPWView;

public class RetrieveSetNewPWPresenter extends BasePresenter<RetrieveSetPWModelImpl, RetrieveSetPWView> {


    public RetrieveSetNewPWPresenter(RetrieveSetPWView view) {
        super(view);
    }

    @Override
    protected RetrieveSetPWModelImpl createModel() {
        return new RetrieveSetPWModelImpl();
    }

    public void setNewPW() {
        // A password is accepted only if it is non-empty, 8 to 20 characters long and passes
        // CommonUtils.isPasswordValid. For example, 7 characters fails, 8 or 20 passes the length
        // test and 21 fails. TextUtils.isEmpty is true for null and the check short-circuits, so a
        // null password takes the error path instead of throwing.
        if (TextUtils.isEmpty(getView().getPassword())
                || getView().getPassword().length() < 8
                || getView().getPassword().length() > 20
                || !CommonUtils.isPasswordValid(getView().getPassword())) {

            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erronlength));
            getView().onError();
            return;
        }
        // The request starts only after validation passes, and each getter is read at call time.
        getModel().setNewPW(getView().getPhone2(), getView().getCode2(), getView().getPassword(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onSuccess");
                getView().onPasswordReset();
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures show the generic error string; server rejections below show
                // the server's message.
                getView().onError();
                Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onError:" + e.getMessage());
                ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().onError();
                ToastUtils.showCenterToast(baseModel.getStateInfo());
                Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onException:" + baseModel.getStateInfo());
            }
        });
    }

}
