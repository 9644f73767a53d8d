/*
 * Plain holder pairing a text label with two int values, all public and mutable.
 */
package duia.duiaapp.login.bind.model;

public class BindItem {
    public int first;
    public int second;
    public String label;

    public BindItem(String label, int first, int second){
        this.first = first;
        this.second = second;
        this.label = label;
    }
}
