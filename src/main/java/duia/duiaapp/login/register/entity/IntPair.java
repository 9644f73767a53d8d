/*
 * A mutable pair of two public ints, both set by the constructor.
 */
package duia.duiaapp.login.register.entity;

public class IntPair {

    public int first;
    public int second;

    public IntPair(int first,int second) {
        this.first=first;
        this.second=second;
    }
}
