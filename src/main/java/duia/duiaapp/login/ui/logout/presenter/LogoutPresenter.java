/*
 * Drives account cancellation by extending DeleteUserModel, so it issues the requests itself and
 * turns their callbacks into view calls. Each constructor fills only one of view and dataView and
 * leaves the other null. deleteAccount therefore needs the LogoutView constructor, and
 * deleteUserWithVerify needs the LogoutDataView one. deleteUser with a LogoutCallback only relays
 * the status check and needs neither.
 */
package duia.duiaapp.login.ui.logout.presenter;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.ui.logout.deletemodel.DeleteUserModel;

public class LogoutPresenter extends DeleteUserModel{

    LogoutView view;
    LogoutDataView dataView;
    public LogoutPresenter(LogoutView view){
        this.view=view;
    }


    /**
     * Overloads the inherited deleteUser(long, MVPModelCallbacks) by callback type. A null
     * callback drops the result, and both failure paths report an empty string.
     */
    public void deleteUser(long userId, LogoutCallback callback) {
        checkDeleteStatus(userId, new MVPModelCallbacks<Boolean>() {
            @Override
            public void onSuccess(Boolean s) {
                if (callback != null){
                    callback.onCheckResult(s);
                }
            }

            @Override
            public void onError(Throwable exception) {
                if (callback != null){
                    callback.onCheckError("");
                }

            }

            @Override
            public void onException(BaseModel baseModel) {
                if (callback != null){
                    callback.onCheckError("");
                }

            }
        });
    }

    /**
     * The MVPModelCallbacks argument selects the inherited deleteUser, which calls
     * judgeDelUserMode. Network errors report exception.toString(), and server errors report the
     * state info.
     */
    public void deleteAccount(long userId) {
        deleteUser(userId, new MVPModelCallbacks<DelUserModeEntity>() {
            @Override
            public void onSuccess(DelUserModeEntity s) {
                view.onUserDeleted(s);
            }

            @Override
            public void onError(Throwable exception) {

                    view.onDeleteFailed(exception.toString());
            }

            @Override
            public void onException(BaseModel baseModel) {
                view.onDeleteFailed(baseModel.getStateInfo());
            }
        });

    }


    public LogoutPresenter(LogoutDataView dataView) {
        this.dataView = dataView;
    }

    /**
     * Same split as deleteAccount, but results go to dataView through the inherited five-argument
     * overload.
     */
    public void deleteUserWithVerify(long userId, String phoneNumber, String verityCode, int cancelType) {
        deleteUserWithVerify(userId, phoneNumber, verityCode, cancelType, new MVPModelCallbacks<DelUserModeEntity>() {
            @Override
            public void onSuccess(DelUserModeEntity s) {
                dataView.onDataLoaded(s);
            }

            @Override
            public void onError(Throwable exception) {
                    dataView.onDataFailed(exception.toString());
            }

            @Override
            public void onException(BaseModel baseModel) {
                dataView.onDataFailed(baseModel.getStateInfo());
            }
        });
    }
}
