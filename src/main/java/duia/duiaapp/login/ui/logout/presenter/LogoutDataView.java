/*
 * Receives LogoutPresenter.deleteUserWithVerify results: the entity on success, otherwise an error
 * message.
 */
package duia.duiaapp.login.ui.logout.presenter;

import duia.duiaapp.login.core.model.DelUserModeEntity;

public interface LogoutDataView {
    public void onDataLoaded(DelUserModeEntity data);

    public void onDataFailed(String erroInfo);
}
