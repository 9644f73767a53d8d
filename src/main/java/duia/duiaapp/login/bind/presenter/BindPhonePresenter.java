/*
 * Sends a verification code to the phone number typed on the bind page, but only after CommonUtils
 * accepts it as a phone number. On success the view moves on with the number and the code type. On
 * a network error or a server exception it shows a toast and calls getView().onError. The type
 * passed in is forwarded unchanged to the request and back to onVcodeSent.
 */
package duia.duiaapp.login.bind.presenter;

import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.bind.network.BindPhoneApiModel;
import duia.duiaapp.login.register.bean.ObtainVcodeBean;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneView;

public class BindPhonePresenter
        extends BaseMvpPresenter<BindPhoneApiModel,BindPhoneView> {
    public BindPhonePresenter(BindPhoneView view) {
        super(view);
    }

    @Override
    protected BindPhoneApiModel createModel() {
        return new BindPhoneApiModel();
    }

    public void sendCode(final int type) {
        if(CommonUtils.isPhoneNumber(getView().getInputPhone())){
            getModel().sendCode(getView().getInputPhone(), type, new MVPModelCallbacks<ObtainVcodeBean>() {
                @Override
                public void onSuccess(ObtainVcodeBean bean) {
                    // The phone is read again from the view at reply time, not captured when the
                    // request was sent.
                    getView().onVcodeSent(getView().getInputPhone(),type);
                }

                @Override
                public void onError(Throwable e) {
                    getView().onError();
                    ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","绑定手机号-->BindPhonePresenter-->sendCode-->onError:"+e.getMessage());
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (baseModel.getState() == -5) {//用户手机号已注册
                        ToastUtils.showCenterToast("手机号已注册,请用手机号登录后绑定");
                    }else{
                        // Any other state shows the server's own message.
                        ToastUtils.showCenterToast(baseModel.getStateInfo());
                    }
                    getView().onError();
                    Log.e("login模块","绑定手机号-->BindPhonePresenter-->sendCode-->onException:"+baseModel.getStateInfo());

                }
            });
        }else{
            // An invalid number never reaches the network; the page is reset at once.
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_errophone));
            getView().onError();
        }



    }

}
