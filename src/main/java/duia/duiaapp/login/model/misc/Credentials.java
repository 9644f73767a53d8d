/*
 * Class whose constructor takes a phone and a code but keeps no state.
 */
package duia.duiaapp.login.model.misc;

public class Credentials {
    public Credentials(String phone, String code) {

    }
}
