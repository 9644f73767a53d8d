/*
 * Receives LogoutPresenter.deleteAccount results: the entity on success, otherwise an error
 * message.
 */
package duia.duiaapp.login.ui.logout.presenter;

import duia.duiaapp.login.core.model.DelUserModeEntity;

public interface LogoutView {
    public void onUserDeleted(DelUserModeEntity data);

    public void onDeleteFailed(String erroInfo);
}
