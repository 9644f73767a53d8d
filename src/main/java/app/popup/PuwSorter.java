/*
 * Two in-place sorts of the popup queue. Collections.sort is stable, so entries with equal keys
 * keep their queue order.
 */
package app.popup;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puw排序
 */
public class PuwSorter {

    /**
     * Ascending by order: orders 5,1,5 become 1,5,5, with the two 5s in the order they were
     * queued.
     */
    public void sortByOrder(List<Puw> list){
        Collections.sort(list, new Comparator<Puw>() {
            @Override
            public int compare(Puw o1, Puw o2) {

                int order1 = o1.order;
                int order2 = o2.order;

                /**
                 * 大在后
                 */
                return order1 > order2?1:(order1 == order2?0:-1);
            }
        });
    }
    /**
     * Sorts by DisplaySpace number, then by order; only the sign of each result counts. Example:
     * HOME_PAGE with order 1 against ANY_WHERE with order 9 gives 2-1=1, hence 3, so the ANY_WHERE
     * entry comes first.
     */
    public void sortByPriorityThenOrder(List<Puw> list) {
        Collections.sort(list, new Comparator<Puw>() {
            @Override
            public int compare(Puw o1, Puw o2) {

                int priorityDiff = o1.displaySpace.getmPriority() - o2.displaySpace.getmPriority();
                if (priorityDiff == 0) {
                    int orderDiff = o1.order - o2.order;
                    return orderDiff == 0 ? 0 : (orderDiff > 0 ? 2 : -2);
                } else
                    return priorityDiff > 0 ? 3 : -1;
            }
        });
    }
}
