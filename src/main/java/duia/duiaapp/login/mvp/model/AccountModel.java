/*
 * Empty interface; RegisterMvpModel implements it alongside RegisterModel.
 */
package duia.duiaapp.login.mvp.model;

public interface AccountModel {
}
