/*
 * Base queue entry for every popup kind: an order used for sorting and a display space saying
 * where it may appear. The DisplaySpace numbers rank spaces while the home page is hidden, lowest
 * first, so ANY_WHERE entries sort ahead.
 */
package app.popup;

public class Puw {
    /**
     * 同等优先级的 ，排序大在后，小在前
     */
    public int order;
    /**
     * Entries not told otherwise wait for the home page.
     */
    public DisplaySpace displaySpace = DisplaySpace.HOME_PAGE;

    public enum DisplaySpace{
        /**
         * 任何时候都可以显示
         */
        ANY_WHERE(1),

        /**
         * 首页可见时显示
         */
        HOME_PAGE(2),

        /**
         * 首页，第一个fragment可见时
         */
        HOME_FRAGMENT(3);

        private int mHomePageDontResumePriority;

        DisplaySpace(int mHomePageDontResumePriority) {
            this.mHomePageDontResumePriority = mHomePageDontResumePriority;
        }


        public int getmPriority() {
            return mHomePageDontResumePriority;
        }

    }

}
