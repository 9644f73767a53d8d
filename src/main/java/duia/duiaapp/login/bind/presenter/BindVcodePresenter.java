/*
 * Checks the typed verification code against the phone number and, once it is accepted, links the
 * stored WeChat account to the user. verifyCode goes first; its success starts bindWeixinAccount
 * and tells the view at once, without waiting for the binding reply. Failures of either step show
 * a toast and are logged, and only verifyCode's failures also call onRequestFinished.
 */
package duia.duiaapp.login.bind.presenter;

import android.text.TextUtils;

import com.evdanix.tool_core.base.basemvp.BaseMvpPresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.bind.network.BindWeixinApiModel;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.BindWeixinEntity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindVcodeView;

public class BindVcodePresenter
        extends BaseMvpPresenter<BindWeixinApiModel, BindVcodeView> {
    public BindVcodePresenter(BindVcodeView view){
        super(view);
    }
    public void bindWeixinAccount() {
        // Binding runs only when both WeChat ids held in LoginConstants are non-empty; otherwise
        // nothing is sent and no message is shown.
        if(!TextUtils.isEmpty(LoginConstants.OpenId) && !TextUtils.isEmpty(LoginConstants.Unionid) ){
            // The user id comes from LoginUserInfoHelper, not from the view as in verifyCode.
            getModel().bindWeixin(LoginUserInfoHelper.getInstance().getUserId(), Constants.APPTYPE, LoginConstants.OpenId, LoginConstants.Unionid, LoginConstants.ThirdNickName, new MVPModelCallbacks<BindWeixinEntity>() {
                @Override
                public void onSuccess(BindWeixinEntity bindWeixinEntity) {
                }
                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块","绑定微信->BindVcodePresenter-->bindWeixinAccount-->onError:"+e.getMessage());
                }
                @Override
                public void onException(BaseModel baseModel) {
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                    Log.e("login模块","绑定微信->BindVcodePresenter-->bindWeixinAccount-->onException:"+baseModel.getStateInfo());
                }
            });
        }
    }
    public void verifyCode(){
        // Kept final so the success callback reports the exact code that was verified, even if the
        // input changes meanwhile.
        final String vcode = getView().getInputVcode();
        getModel().verifyCode(getView().getUserId(), getView().getPhoneNumber(), vcode, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String res) {
                //绑定微信
                bindWeixinAccount();
                // Runs right after the binding request is started, so the view advances whether or
                // not binding later succeeds.
                getView().onVcodeVerified(vcode);

            }

            @Override
            public void onError(Throwable e) {
                getView().onRequestFinished();
                ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onError:"+e.getMessage());


            }
            @Override
            public void onException(BaseModel baseModel) {
                // Tells the view the request ended before the server's message is toasted.
                getView().onRequestFinished();
                ToastUtils.showCenterToast(baseModel.getStateInfo());
                Log.e("login模块","绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onException:"+baseModel.getStateInfo());
            }
        });
    }

    @Override
    protected BindWeixinApiModel createModel() {
        return new BindWeixinApiModel();
    }
}
