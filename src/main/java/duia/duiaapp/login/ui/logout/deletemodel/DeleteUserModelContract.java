/*
 * Empty marker interface with no methods, implemented by DeleteUserModel.
 */
package duia.duiaapp.login.ui.logout.deletemodel;

public interface DeleteUserModelContract {
}
