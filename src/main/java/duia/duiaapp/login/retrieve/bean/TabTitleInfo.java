/*
 * Carries a tab title with its position and total count; the title is readable directly or through
 * getTitle.
 */
package duia.duiaapp.login.retrieve.bean;

public class TabTitleInfo {

    public int position;
    public int count;
    public String title;

    public TabTitleInfo(String title, int position, int count) {
        this.position = position;
        this.count = count;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
