/*
 * Final binding page, where the user types a nickname or taps one of three suggestions. Tapping a
 * suggestion copies it into the input, and the text watcher enables the finish button for any
 * non-empty text. Finish shows loading and calls BindNickPresenter.submitNick. updateUserName then
 * stores the nickname on the cached user and logs in with that user, while onError only hides the
 * loading overlay. The presenter is given this fragment as its view and is detached in onDestroy.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.CommonUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.bind.presenter.BindNickPresenter;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.session.LoginManager;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.util.Arrays;
import java.util.List;

public class BindSetNickFragment extends DFragment implements BindSetNickView {
    private ImageView vIcon;
    /**
     * Read from the "userId" extra, -1 if absent, and exposed through getUserId.
     */
    private int userId;
    private ClearEditText nickInput;
    private TextView finishButton;
    private BindNickPresenter bindNickPresenter;
    private TextView hint1;
    private TextView hint2;
    private TextView hint3;
    private TextView hint;
    private LoginLoadingLayout loadingLayout;

    /**
     * The split limit of 3 keeps any extra entries in the third suggestion, so "[a, b, c, d]"
     * yields a, b and "c,d". Spaces inside a name are removed too.
     */
    @Override
    public void showNickSuggestions(String nicknames) {
        // Input looks like "[a, b, c]": strip the brackets and spaces, then split into the suggestions
        List asList = Arrays.asList(new StringBuilder(nicknames).substring(1, nicknames.length() - 1).replace(" ", "").split(",", 3));
        // Suggestions are shown only while the input is shorter than 7 characters, otherwise
        // hidden. The hint label is shown either way.
        if (this.nickInput.getText().length() < 7) {
            this.hint1.setVisibility(View.VISIBLE);
            this.hint2.setVisibility(View.VISIBLE);
            this.hint3.setVisibility(View.VISIBLE);
            this.hint1.setText((CharSequence) asList.get(0));
            this.hint2.setText((CharSequence) asList.get(1));
            this.hint3.setText((CharSequence) asList.get(2));
        } else {
            this.hint1.setVisibility(View.GONE);
            this.hint2.setVisibility(View.GONE);
            this.hint3.setVisibility(View.GONE);
        }
        this.hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void findView(View view, Bundle bundle) {
        this.vIcon = (ImageView) FBIF(R.id.iv_bindnick_nick);
        this.nickInput = (ClearEditText) FBIF(R.id.act_bindnick_inputnick);
        this.finishButton = (TextView) FBIF(R.id.tv_bindnick_finish);
        this.hint1 = (TextView) FBIF(R.id.tv_login_repetition_hint1);
        this.hint2 = (TextView) FBIF(R.id.tv_login_repetition_hint2);
        this.hint3 = (TextView) FBIF(R.id.tv_login_repetition_hint3);
        this.hint = (TextView) FBIF(R.id.tv_login_repetition_hint);
        this.loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_bindnick_loading);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindsetnick;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public int getUserId() {
        return this.userId;
    }

    @Override
    public String getInputNick() {
        return this.nickInput.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void initDataBeforeView() {
        this.userId = getActivity().getIntent().getIntExtra("userId", -1);
        // Created by hand and detached in onDestroy; the null check there covers a destroy that
        // happens before this line runs.
        this.bindNickPresenter = new BindNickPresenter(this);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(this.hint1, this);
        BindingClickHelper.bindClick(this.hint2, this);
        BindingClickHelper.bindClick(this.hint3, this);
        BindingClickHelper.bindClick(this.finishButton, this);
        BindingClickHelper.bindTextChanges(this.nickInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Any non-empty nickname, including one filled from a suggestion, enables finish;
                // clearing the input greys the button out.
                if (charSequence.length() > 0) {
                    BindSetNickFragment.this.finishButton.setClickable(true);
                    LoginUISettingHelper.setClick(BindSetNickFragment.this.finishButton);
                    return;
                }
                LoginUISettingHelper.setNoClick(BindSetNickFragment.this.finishButton);
            }
        });
    }

    @Override
    public void initView(View view, Bundle bundle) {
        this.vIcon.setBackgroundResource(R.drawable.v3_0_login_icon_head);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_bindnick_finish) {
            // Loading stays until updateUserName or onError hides it, or until the page becomes
            // visible again.
            this.loadingLayout.showLoading();
            CommonUtils.hideSoftKeyboard((Context) getActivity());
            this.bindNickPresenter.submitNick();
        } else if (id == R.id.tv_login_repetition_hint1) {
            // Setting the text fires the text watcher, which enables finish; nothing is submitted
            // yet.
            this.nickInput.setText(this.hint1.getText().toString());
        } else if (id == R.id.tv_login_repetition_hint2) {
            this.nickInput.setText(this.hint2.getText().toString());
        } else if (id == R.id.tv_login_repetition_hint3) {
            this.nickInput.setText(this.hint3.getText().toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BindNickPresenter bindNickPresenter = this.bindNickPresenter;
        if (bindNickPresenter != null) {
            bindNickPresenter.detach();
        }
    }

    @Override
    public void onError() {
        this.loadingLayout.showContent();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When this page becomes visible while still loading, the overlay is hidden so the inputs
        // can be used again.
        if (this.loadingLayout != null && this.loadingLayout.isLoading() && isVisibleToUser) {
            this.loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void updateUserName(String nickname) {
        this.loadingLayout.showContent();
        // Sets the nickname on the cached user before logging in with that same object. The code
        // page already set the mobile on it, so both fields are filled at login. The cached user
        // is expected to exist here.
        LoginUserInfoHelper.getInstance().getUserInfo().setUsername(nickname);
        LoginManager.getInstance().login(getActivity(), LoginUserInfoHelper.getInstance().getUserInfo());
    }
}
