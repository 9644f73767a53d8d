/*
 * Holds a start and end int pair, both public and mutable.
 */
package duia.duiaapp.login.bind.model;

public class BindSpan{
    public int start;
    public int end;


    public BindSpan(String content,int start,int end){
        this.start = start;
        this.end = end;
    }
}
