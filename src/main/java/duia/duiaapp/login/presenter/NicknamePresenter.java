/*
 * Validates the nickname typed in ChangeNickView and, if it passes, submits it with the user's id
 * and username through NicknameModel. Three checks run in order, each stopping with a toast. The
 * server's reply then either confirms the name to the view or shows a message.
 */
package duia.duiaapp.login.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.evdanix.tool_core.helper.ToastUtils;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.model.NicknameModel;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userinfo.view.ChangeNickView;

import java.util.List;

public class NicknamePresenter extends BasePresenter<NicknameModel, ChangeNickView> {

    public NicknamePresenter(ChangeNickView changeNickView) {
        super(changeNickView);
    }

    @Override
    protected NicknameModel createModel() {
        return new NicknameModel();
    }

    public void submitNickname() {
        // First filter, through CommonUtils.containsSpecialCharacters; the regex below further
        // limits what is left.
        if (CommonUtils.containsSpecialCharacters(getView().getNickName())) {
            ToastUtils.showToastText(ApplicationsHelper.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        }
        // Allows only CJK ideographs in u4e00 to u9fa5, ASCII letters, digits, space and the
        // listed symbols; the + means an empty name already fails here. Example: "张三_01" passes,
        // but "a.b" fails on the dot.
        if (!getView().getNickName().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#¥*&?~ ]+$")) {
            ToastUtils.showToastText(ApplicationsHelper.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            return;
        }

        // The length counts UTF-16 chars, and each ideograph allowed above is one char, so ten
        // Chinese characters pass and eleven are rejected.
        if (getView().getNickName().length() > 10 || getView().getNickName().length() < 1) {
            ToastUtils.showLongToast("请填写10个字以内昵称");
            return;
        }

        getModel().checkNickname(LoginUserInfoHelper.getInstance().getUserId(), getView().getUsername2(), getView().getNickName(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // The returned list is ignored; the view's current text is read again and reported
                // as the saved name.
                getView().onNickNameSaved(getView().getNickName());

            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToastText(ApplicationsHelper.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }
            @Override
            public void onException(BaseModel baseModel) {
                // State -2 gets a fixed duplicate-name message; any other state shows the server's
                // stateInfo.
                if (baseModel.getState()==-2){
                    ToastUtils.showLongToast("此昵称已经存在");
                }else
                ToastUtils.showLongToast(baseModel.getStateInfo());
            }
        });
    }
}
