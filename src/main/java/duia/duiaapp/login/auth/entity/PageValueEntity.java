/*
 * Holds a label with an integer code and flag in public mutable fields.
 */
package duia.duiaapp.login.auth.entity;

public class PageValueEntity {
    public int code;
    public int flag;
    public String label;

    public PageValueEntity(String label, int code, int flag) {
        this.code = code;
        this.flag = flag;
        this.label = label;
    }
}
