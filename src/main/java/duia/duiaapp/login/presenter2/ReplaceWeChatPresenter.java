package duia.duiaapp.login.presenter2;

import com.evdanix.tool_core.base.basemvp.BasePresenter;

import duia.duiaapp.login.ui.userlogin.login.view.BaseLoginView;

/**
 * Presenter of the replace-WeChat screen. The screen makes no calls of its own, so it has no
 * model.
 */
public class ReplaceWeChatPresenter extends BasePresenter<Object, BaseLoginView> {
    public ReplaceWeChatPresenter(BaseLoginView view) {
        super(view);
    }

    @Override
    protected Object createModel() {
        return null;
    }
}
