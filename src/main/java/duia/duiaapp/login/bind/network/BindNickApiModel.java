/*
 * Sends the nickname update request through the LoginApi service and relays each outcome to the
 * caller's callbacks. Every subscription is added to one shared CompositeDisposable when it
 * starts, so cancelRequests can dispose all in-flight requests at once.
 */
package duia.duiaapp.login.bind.network;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.duiaapp.login.api.LoginApi;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BindNickApiModel implements BindNickModel {
    /**
     * Collects the disposable of every request started by updateNickname; cleared by
     * cancelRequests.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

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
                        // The base observer's error handling runs before the caller's callback
                        // hears of the error.
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }


                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering here, before the base observer sees the subscription, lets
                        // cancelRequests stop a request while it is still pending.
                        compositeDisposable.add(disposable);
                        super.onSubscribe(disposable);
                    }
                });
    }

    public void cancelRequests() {
        if (compositeDisposable != null) {
            // clear disposes every tracked request but leaves the container usable, so
            // updateNickname can still be called afterwards.
            compositeDisposable.clear();
        }
    }
}
