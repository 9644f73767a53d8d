/*
 * Wraps a single int code, set once in the constructor and read back through getCode.
 */
package duia.duiaapp.login.model.misc;

public class CodeHolder {
    private int code;

    public CodeHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
