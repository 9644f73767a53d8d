package duia.duiaapp.login.bind.network;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.duiaapp.login.api.LoginApi;
import l.a.b0.b;
import l.a.b0.c;

public class BindNickApiModel implements BindNickModel {
    private final b compositeDisposable = new b();

    public void updateNickname(int userId, String token, String nickname, final MVPModelCallbacks<List<String>> callbacks) {
        ServiceGenerator.getService(LoginApi.class).updateUserName(userId, token, nickname)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> res) {
                        callbacks.onSuccess(res);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }


                    @Override
                    public void onSubscribe(c disposable) {
                        compositeDisposable.b(disposable);
                        super.onSubscribe(disposable);
                    }
                });
    }

    public void cancelRequests() {
        if (compositeDisposable != null) {
            compositeDisposable.a();
        }
    }
}
