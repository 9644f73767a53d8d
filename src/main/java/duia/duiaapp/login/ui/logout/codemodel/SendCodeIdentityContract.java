/*
 * Marker interface with no methods, implemented by SendCodeModel alongside SendCodeModelContract.
 */
package duia.duiaapp.login.ui.logout.codemodel;

public interface SendCodeIdentityContract {
}
