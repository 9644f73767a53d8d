/*
 * Routes a login request for a LoginProgressView through QuickLoginMvpModel and reports failures
 * with showProgressError. login() stores the token as the login phone. Type 4 goes to
 * thirdPartyLogin (quickRegister) only when openId and accessToken are both non-empty. Otherwise
 * faceLogin (quickLoginByPhone) runs when LoginConstants.FACE_CHECK_IS_OPEN is set, and thirdLogin
 * (bindPhone) runs when it is not. Each request hands a successful UserInfoEntity to saveUserInfo.
 * Failures use a first code of 4 on the third-party path and 1 on the phone paths; the second code
 * is -1 for a transport error or a missing model and 1 for a server exception.
 */
package duia.duiaapp.login.presenter2;

import android.text.TextUtils;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.mvp.model.QuickLoginMvpModel;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginProgressView;

public class ThirdLoginPresenter extends BasePresenter<QuickLoginMvpModel,LoginProgressView> {

    public ThirdLoginPresenter(LoginProgressView mvpView) {
        super(mvpView);
    }

    @Override
    protected QuickLoginMvpModel createModel() {
        return new QuickLoginMvpModel();
    }

    /**
     * 登录
     * @param loginToken
     * @param loginType
     * @param openId
     * @param accessToken
     */
    public void login(String loginToken, int loginType,String openId,String accessToken) {
        getView().showLoading();
        //保存phone
        AppPreferences.saveLoginPhone(loginToken);
        // The flag only decides between faceLogin and thirdLogin for non-type-4 logins; type 4 is
        // handled the same way in both branches.
        if (LoginConstants.FACE_CHECK_IS_OPEN) {
            //开启人脸识别校验
            if (loginType == 4) {
                // If either value is null or empty, no request is sent; for example, an empty
                // openId leads straight to showProgressError(4, -1).
                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                    thirdPartyLogin(false,openId,accessToken);
                } else {
                    ToastUtils.showCenterToast("绑定失败,请稍后再试！");
                    getView().showProgressError(loginType, -1);
                }
            } else {
                faceLogin(loginToken, loginType);
            }

        } else {
            //没有人脸校验
            if (loginType == 4) {
                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                    thirdPartyLogin(false,openId,accessToken);
                } else {
                    ToastUtils.showCenterToast("绑定失败,请稍后再试！");
                    getView().showProgressError(loginType, -1);
                }
            } else {
                thirdLogin(loginToken, loginType);
            }
        }
    }


    /**
     * 第三方登录
     * @param isRegister
     * @param  openId
     * @param accessToken
     */
    private void thirdPartyLogin(final boolean isRegister, String openId, String accessToken) {
        // login() always passes isRegister as false. A server exception gives no toast, only
        // showProgressError(4, 1) and a log line.
        if (getModel() != null) {
            getModel().quickRegister(isRegister, Constants.getAPPTYPE(),
                    CommonUtils.getClientInfo(ApplicationsHelper.getContext()), LoginConstants.LOGINTYPE,openId, accessToken,
                    new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().saveUserInfo(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().showProgressError(4, -1);
                            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());
                        }

                        @Override
                        public void onException(BaseModel userInfoBaseModel) {
                            getView().showProgressError(4, 1);
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + userInfoBaseModel.getStateInfo());
                        }
                    });
        } else if (getView() != null) {
            getView().showProgressError(4,-1);
        }
    }

    /**
     *  第三方登录(绑定)
     * @param phone
     * @param loginType
     */
    private void thirdLogin(String phone, int loginType) {
        // The first error code is always 1 whatever loginType was passed. Only onError shows a
        // toast; a server exception just reports (1, 1) and logs.
        if (getModel() != null) {
            getModel().bindPhone(phone, loginType, Constants.getAPPTYPE(),
                    CommonUtils.getClientInfo(ApplicationsHelper.getContext()),
                    LoginConstants.LOGINTYPE,
                    new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().saveUserInfo(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().showProgressError(1, -1);
                            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());
                        }

                        @Override
                        public void onException(BaseModel userInfoBaseModel) {
                            getView().showProgressError(1, 1);
                            Log.e("login模块", "登录-->三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + userInfoBaseModel.getStateInfo());
                        }
                    });
        } else if (getView() != null) {
            getView().showProgressError(1,-1);
        }
    }

    /**
     * 人脸接口校验
     * @param phone
     * @param loginType
     */
    public void faceLogin(String phone, int loginType) {
        // Unlike the face path in the token-based presenter, the exception state is not inspected
        // here: every server exception becomes showProgressError(1, 1), with no face-recognition
        // step.
        if (getModel() != null) {
            getModel().quickLoginByPhone(phone, loginType, Constants.getAPPTYPE(),
                    CommonUtils.getClientInfo(ApplicationsHelper.getContext()),
                    LoginConstants.LOGINTYPE,
                    new MVPModelCallbacks<UserInfoEntity>() {
                        @Override
                        public void onSuccess(UserInfoEntity userInfoEntity) {
                            getView().saveUserInfo(userInfoEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().showProgressError(1, -1);
                            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onError:" + e.getMessage());
                        }

                        @Override
                        public void onException(BaseModel userInfoBaseModel) {
                            getView().showProgressError(1, 1);
                            Log.e("login模块", "登录-->人脸三方登录-->ThirdLoginPresenter-->thirdLogin-->onException:" + userInfoBaseModel.getStateInfo());
                        }
                    });
        } else if (getView() != null) {
            getView().showProgressError(1,-1);
        }
    }
}
