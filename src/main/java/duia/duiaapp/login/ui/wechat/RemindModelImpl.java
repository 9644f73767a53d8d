/*
 * Implements RemindModel by calling WeChatBindService through ServiceGenerator, applying
 * RxSchedulers.compose() and subscribing with a BaseObserver that forwards each outcome to the
 * caller's callbacks. Every subscription is added to one CompositeDisposable, so onDestroy cancels
 * all pending requests at once and their callbacks no longer run. checkRemindAllowed and
 * checkFollowStatus turn a raw server code into a Boolean; updateRemindStatus hands the server's
 * string back untouched.
 */
package duia.duiaapp.login.ui.wechat;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.WeChatBindService;

public class RemindModelImpl implements RemindModel{
    /**
     * Shared by all three requests. clear() disposes them but leaves the container usable, so the
     * model can still issue requests after onDestroy.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void checkRemindAllowed(long userId, MVPModelCallbacks<Boolean> callback) {
        // The subscription status arrives as an Integer code.
        ServiceGenerator.getService(WeChatBindService.class).getWeChatSubscribeStatus(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                        // Tracked so onDestroy can cancel this request.
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(Integer data) {
                        // Only exactly 1 counts as allowed; 0, 2 or any other code reports false.
                        if (1 == data) callback.onSuccess(true);
                        else {
                            callback.onSuccess(false);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (disposables !=null){
            disposables.clear();
        }
    }

    @Override
    public void checkFollowStatus(long userId, MVPModelCallbacks<Boolean> callback) {
        // The remind status arrives as a string code, unlike the Integer used by
        // checkRemindAllowed.
        ServiceGenerator.getService(WeChatBindService.class).getWeChatRemindStatus(userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A null callback is tolerated here: results are simply dropped.
                        if (callback!=null){
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callback!=null){
                            callback.onException(baseModel);
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        if (disposables!=null)
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        if (callback==null)
                            return;
                        // Only "0" maps to true, which the presenter treats as reminders enabled.
                        // "1", any other string and null all map to false.
                        if ("0".equals(data)) {
                            callback.onSuccess(true);
                        }else if ("1".equals(data)){
                            callback.onSuccess(false);
                        }else{
                            callback.onSuccess(false);
                        }
                    }
                });
    }

    @Override
    public void updateRemindStatus(long userId, String remindStatus, MVPModelCallbacks<String> callback) {
        // The requested status string is sent as given, and the reply string is passed on
        // unchanged; the presenter decides what it means.
        ServiceGenerator.getService(WeChatBindService.class).setWeChatRemind(userId,remindStatus)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Added so onDestroy can cancel the update if the screen goes away first.
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        callback.onSuccess(data);
                    }
                });
    }


}
