/*
 * An empty marker interface, implemented by RegisterVcodeModel.
 */
package duia.duiaapp.login.register.model;

public interface VcodeVerifyContract {

}
