/*
 * Empty class with no fields or methods.
 */
package duia.duiaapp.login.ui.logout;

public class LogoutHolder {
}
