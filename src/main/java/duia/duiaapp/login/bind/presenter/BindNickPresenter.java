/*
 * Validates the nickname typed on the bind flow's nickname page and, when it passes, submits it
 * through BindNickApiModel. Each failed check shows a centered toast, calls view.onError, then
 * stops. A server reply either updates the shown user name, reports a network error, or hands
 * suggestions to the view. detach cancels pending requests and drops the view, so no callback
 * reaches the page after it is gone.
 */
package duia.duiaapp.login.bind.presenter;

import android.text.TextUtils;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.bind.network.BindNickApiModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindSetNickView;

import java.util.List;

public class BindNickPresenter {
    private BindNickApiModel model;

    private BindSetNickView view;

    public BindNickPresenter(BindSetNickView view) {
        this.view = view;
        model = new BindNickApiModel();
    }

    public void submitNick() {
        if (CommonUtils.containsSpecialChars(view.getInputNick())){
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            view.onError();
            return;
        }
        // Accepts 1 to 10 characters: an 11-character name, or an empty one, is rejected here.
        if (view.getInputNick().length() > 10 || TextUtils.isEmpty(view.getInputNick())) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_nickerron));
            view.onError();
            return;
        }
        // Only CJK ideographs, ASCII letters, digits, the listed symbols and spaces pass; for
        // example "ab#1" matches but "ab%1" does not.
        String regEx = "^[\u4E00-\u9FA5A-Za-z0-9!_@#¥*&?~ ]+$";
        if (!view.getInputNick().matches(regEx)) {
            ToastUtils.showCenterToast(ApplicationsHelper.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            view.onError();
            return;
        }

        model.updateNickname(view.getUserId(),
                view.getInputNick() + "0",
                view.getInputNick(),
                new MVPModelCallbacks<List<String>>() {
                    @Override
                    public void onSuccess(List<String> list) {
                        // Reads the input again rather than using the reply list, so the page
                        // shows exactly what was submitted.
                        view.updateUserName(view.getInputNick());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError();
                        ToastUtils.showToastAsync(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块","绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onError:"+e.getMessage());

                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        view.onError();
                        // State -2 passes resInfo, as a string, to the view's suggestion display;
                        // other states only reset the view.
                        if (baseModel.getState() == -2) {
                            view.showNickSuggestions(baseModel.getResInfo().toString());
                        }
                        Log.e("login模块","绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onException:"+baseModel.getStateInfo());

                    }

                });
    }

    public void detach() {
        if (model != null) {
            model.cancelRequests();
        }
        view = null;
    }
}
