/*
 * Second recovery step: sends the phone number and the typed code to the model for checking and
 * tells the view the outcome. A passed check hands the code to onCodeSent; transport errors and
 * server rejections both call onVerifyFailed, with the generic toast or the server's message.
 */
package duia.duiaapp.login.retrieve.presenter;

import android.text.TextUtils;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.retrieve.model.RetrieveVcodeModelImpl;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveVcodeView;

public class RetrieveVcodePresenter extends BasePresenter<RetrieveVcodeModelImpl, RetrieveVcodeView> {


    public RetrieveVcodePresenter(RetrieveVcodeView view) {
        super(view);
    }

    @Override
    protected RetrieveVcodeModelImpl createModel() {
        return new RetrieveVcodeModelImpl();
    }

    public void verifyVCode() {
        // If either field is null or empty the method returns silently: no toast, no view callback
        // and no request.
        if (TextUtils.isEmpty(getView().getPhone())
                || TextUtils.isEmpty(getView().getCodeInput())) {
            return;
        }
        getModel().verifyVCode(getView().getPhone(), getView().getCodeInput(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onSuccess");
                // The code is read from the input again when the reply arrives, so onCodeSent
                // receives whatever the field holds at that moment.
                getView().onCodeSent(getView().getCodeInput());
            }

            @Override
            public void onError(Throwable e) {
                getView().onVerifyFailed();
                ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().onVerifyFailed();
                ToastUtils.showCenterToast(baseModel.getStateInfo());
                Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onException:" + baseModel.getStateInfo());
            }
        });
    }

}
