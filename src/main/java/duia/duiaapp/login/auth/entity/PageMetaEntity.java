/*
 * Holds one page's key, title, index, type and count in public mutable fields, and the constructor
 * takes key and title first.
 */
package duia.duiaapp.login.auth.entity;

public class PageMetaEntity {
    public int index;
    public String key;
    public int type;
    public String title;
    public int count;

    public PageMetaEntity(String key, String title, int index, int type, int count) {
        this.index = index;
        this.type = type;
        this.title = title;
        this.key = key;
        this.count = count;
    }
}
