/*
 * Empty marker type for the nickname model; it adds no methods.
 */
package duia.duiaapp.login.bind.network;

public interface BindNickModel {
}
