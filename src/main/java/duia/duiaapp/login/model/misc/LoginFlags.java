/*
 * Carries two public boolean flags; the one-argument constructor leaves second false.
 */
package duia.duiaapp.login.model.misc;

public class LoginFlags {
    public boolean second = false;
    public boolean first;

    public LoginFlags(boolean first) {
        this.first = first;
    }

    public LoginFlags(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
