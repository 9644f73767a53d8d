/*
 * Holds the code and msg fields from the reply to a verification-code request; toString prints
 * both.
 */
package duia.duiaapp.login.register.bean;

public class ObtainVcodeBean {


    private String code;
    private String msg;

    @Override
    public String toString() {
        return "ObtainVcodeBackBean{" +
                "code=" + code +
                ", msg=" + msg +
                '}';
    }
}
