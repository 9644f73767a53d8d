/*
 * Carries a single page number between components.
 */
package duia.duiaapp.login.retrieve.bean;

public class PageInfo {
    public int page;

    public PageInfo(int page) {
        this.page = page;
    }
}
