/*
 * An empty marker interface, implemented by RegisterPhoneModel.
 */
package duia.duiaapp.login.register.model;

public interface PhoneVcodeContract {

}
