/*
 * Carries a tab's title together with its position and the total tab count.
 */
package duia.duiaapp.login.retrieve.bean;

public class PageTabInfo {
    public int position;
    public int count;
    public String title;

    public PageTabInfo(String title, int position, int count) {
        this.position = position;
        this.count = count;
        this.title = title;
    }
}
