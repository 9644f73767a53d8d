/*
 * Drives the phone-number step of registration. It validates the number held by RegisterPhoneView,
 * asks RegisterPhoneModel to send a code, and reports the outcome back to the view. An invalid
 * number stops before any request is made. On success the view moves on with the number and type;
 * on either failure path the view's onError is called and a toast is shown.
 */
package duia.duiaapp.login.register.presenter;

import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;
import duia.duiaapp.login.register.model.RegisterPhoneModel;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPhoneView;

public class RegisterPhonePresenter extends BaseMvpPresenter<RegisterPhoneModel,RegisterPhoneView> {

    public RegisterPhonePresenter(RegisterPhoneView baseView) {
        super(baseView);
    }

    @Override
    protected RegisterPhoneModel createModel() {
        return new RegisterPhoneModel();
    }

    public void obtainVCode(final int type) {
        // CommonUtils.isPhoneNumber decides validity. Rejected input gets a centered toast and an
        // onError call so the view can reset, and no request is sent.
        if (!CommonUtils.isPhoneNumber(getView().getPhoneNumber())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getApplication().getResources().getString(R.string.str_duia_d_errophone));
            getView().onError();
            return;
        }
        getModel().obtainVCode(getView().getPhoneNumber(), type, new MVPModelCallbacks<ObtainVcodeBean>() {
            @Override
            public void onSuccess(ObtainVcodeBean getCodeBackBean) {
                // The number is read from the view again when the reply arrives, so it is whatever
                // the field holds at that moment.
                getView().showCodeSent(getView().getPhoneNumber(),type);
                Log.e("login模块", "注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onSuccess");
            }

            @Override
            public void onError(Throwable e) {
                // This path covers transport failures and shows a generic message. onException
                // below covers a server-side result and shows its stateInfo text as it is.
                getView().onError();
                ToastUtils.showToastAsync(ApplicationsHelper.getApplication().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().onError();
                ToastUtils.showCenterToast(baseModel.getStateInfo());
                Log.e("login模块", "注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onException:" + baseModel.getStateInfo());
            }
        });
    }

}
