/*
 * Empty interface serving as the type that OneKeyLoginMvpModel implements.
 */
package duia.duiaapp.login.mvp.model;

public interface OneKeyLoginModel {
}
