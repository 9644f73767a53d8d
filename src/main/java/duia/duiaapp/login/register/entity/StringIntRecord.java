/*
 * A plain holder with a public text and number, which start as null and 0.
 */
package duia.duiaapp.login.register.entity;

public class StringIntRecord {
    public String text;
    public int number;

}
