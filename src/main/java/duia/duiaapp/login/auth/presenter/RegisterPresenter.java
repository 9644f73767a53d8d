/*
 * Registers a third-party account from the password step. It checks the value from getAuthToken,
 * records registration analytics parameters, then sends phone, password and avatar through
 * RegisterModel. Analytics values come from the LoginIntentHelper bundle when it has scene and
 * position, else from the stored JSON in AppPreferences, else from fixed defaults. On success the
 * mobile is also checked against the integral service and the register-login flag is set before
 * the view is told. Failures log, report through UmengTJHelper and show a toast.
 */
package duia.duiaapp.login.auth.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.tool_core.base.basemvp.MvpBasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.AppPreferences;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.PerfectWeixinHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.TongjiParamsEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.auth.model.RegisterModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPasswordView;

import java.io.File;

public class RegisterPresenter extends MvpBasePresenter<RegisterModel, AuthPasswordView> {
    public RegisterPresenter(AuthPasswordView view) {
        super(view);
    }

    @Override
    protected RegisterModel createModel() {
        return new RegisterModel();
    }

    public void registerThirdParty(String thirdURL, int thirdKeyType, File avatar, String wechatopenid, String wechatunionid) {
        // getAuthToken must be 1 to 10 UTF-16 chars. A failure shows the nickname message and
        // stops before any analytics or request.
        if (getView().getAuthToken().length() > 10 || TextUtils.isEmpty(getView().getAuthToken())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_nickerron));
            getView().onError();
            return;
        }
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        // The bundle counts as usable only if it exists and both scene and position are non-empty,
        // so a bundle with only scene set falls back like a missing one.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("scene")) || TextUtils.isEmpty(bundle.getString("position"))) {
            if (!TextUtils.isEmpty(AppPreferences.getTongjiParams())) {
                Gson gson = new Gson();
                // The stored JSON is parsed into TongjiParamsEntity, and its sku, scene, position,
                // chatId and optionIds are used.
                TongjiParamsEntity temData = gson.fromJson(AppPreferences.getTongjiParams(), TongjiParamsEntity.class);
                XnTongjiUtils.setRegisterParams(ApplicationsHelper.getContext(), temData.getSku(), temData.getScene(), temData.getPosition(), PerfectWeixinHelper.getSerialNumber(), "-1", getView().getPhoneNumber(), "-1", -1, temData.getChatId(), temData.getOptionIds());
                Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
            } else {
                // With no usable bundle and no stored params, sku -1, scene "other", position
                // "r_other" and empty chat and option ids are recorded.
                XnTongjiUtils.setRegisterParams(ApplicationsHelper.getContext(), -1, "other", "r_other", PerfectWeixinHelper.getSerialNumber(), "-1", getView().getPhoneNumber(), "-1", -1, "", "");
                Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->LoginIntentHelper.getInstance().getBundle() 为空");
            }
        } else {
            XnTongjiUtils.setRegisterParams(ApplicationsHelper.getContext(), bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"), PerfectWeixinHelper.getSerialNumber(), "-1", getView().getPhoneNumber(), "-1", -1, bundle.getString("chatId"), bundle.getString("optionIds"));
            Log.e("login模块", "注册-->用户注册-->RegisterPlanPresenter-->getWX:" + "-1" + ",getIsPlan:" + "-1");
        }
        // Analytics are set before the request, whatever its outcome. Arguments map by position:
        // getAuthToken fills nickname, getNickname fills userName, platformId is 2, thirdURL fills
        // proviceId and thirdKeyType fills areaId.
        getModel().registerWithAvatar(getView().getPhoneNumber(), getView().getPassword(), getView().getAuthToken(), LoginConstants.REGISTER_SOURCE, CommonUtils.getUniqueId(ApplicationsHelper.getContext()), getView().getNickname(), 2, thirdURL, thirdKeyType, avatar, wechatopenid, wechatunionid, new MVPModelCallbacks<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onSuccess:");
                // bindIntegral only subscribes, so onRegisterSuccess below runs before the
                // integral check returns.
                bindIntegral(userInfoEntity.getMobile());
                LoginConstants.is_register_login = true;
                getView().onRegisterSuccess(userInfoEntity);
            }

            @Override
            public void onError(Throwable e) {
                getView().onError();
                // Both failure paths call onError, report the same failure label and log. onError
                // toasts a generic string, and onException toasts the server's state text.
                UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onError:" + e.getMessage());
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().onError();
                ToastUtils.showCenterToast(baseModel.getStateInfo());
                UmengTJHelper.tjRegisterErrorUmg("第三方注册失败");
                Log.e("login模块", "注册-->三方注册-->RegisterSetNickPresenter-->thirdlogin-->onException:" + baseModel.getStateInfo());

            }

            // Asks the integral service whether the mobile is registered there and stores the
            // answer in AppPreferences.integralRegistered, leaving errors to BaseObserver.
            void bindIntegral(String phone) {
                ServiceGenerator.getIntegralService(LoginApi.class)
                        .checkRegister(phone)
                        .compose(RxSchedulers.compose())
                        .subscribe(new BaseObserver<Boolean>() {
                            @Override
                            protected void onSuccess(Boolean aBoolean) {
                                // Stored only on success. Failures leave integralRegistered unchanged.
                                AppPreferences.integralRegistered = aBoolean;
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            protected void onException(BaseModel baseModel) {
                                super.onException(baseModel);
                            }
                        });
            }
        });
    }
}
