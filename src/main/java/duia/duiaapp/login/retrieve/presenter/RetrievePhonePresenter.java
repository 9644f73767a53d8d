/*
 * Drives the first recovery step: it validates the phone number typed into the view, asks its
 * model to send a verification code and reports back to the view. Success passes the number and
 * code type on through onSendCodeSuccess; every failure path, local or remote, calls the view's
 * onError.
 */
package duia.duiaapp.login.retrieve.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;
import duia.duiaapp.login.retrieve.model.RetrievePhoneModelImpl;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneView;

public class RetrievePhonePresenter extends BasePresenter<RetrievePhoneModelImpl, RetrievePhoneView> {


    public RetrievePhonePresenter(RetrievePhoneView view) {
        super(view);
    }

    @Override
    protected RetrievePhoneModelImpl createModel() {
        return new RetrievePhoneModelImpl();
    }

    /**
     * 忘记密码：向输入的手机号发送验证码
     *
     * @param codeType 验证码类型
     */
    public void obtainVCode(final int codeType) {
        // An invalid number stops here with a toast and onError, so no request is made; the check
        // and the request each read getPhoneNumber separately.
        if (!CommonUtils.isPhoneNumber(getView().getPhoneNumber())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_errophone));
            getView().onError();
            return;
        }
        getModel().obtainVCode(getView().getPhoneNumber(), codeType, new MVPModelCallbacks<ObtainVcodeBean>() {
            @Override
            public void onSuccess(ObtainVcodeBean obtainVcodeBean) {
                Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onSuccess");
                // The number is read from the view again when the reply arrives, so it reflects
                // the field at that moment rather than at request time.
                getView().onSendCodeSuccess(getView().getPhoneNumber(), codeType);
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures show the generic error string, while onException below shows
                // the server's own state message.
                getView().onError();
                ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().onError();
                ToastUtils.showCenterToast(baseModel.getStateInfo());
                Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onException:" + baseModel.getStateInfo());
            }
        });
    }

}
