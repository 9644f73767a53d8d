/*
 * An empty marker interface, implemented by RegisterUserModel together with NickCheckContract.
 */
package duia.duiaapp.login.register.model;

public interface UserRegisterContract {

}
