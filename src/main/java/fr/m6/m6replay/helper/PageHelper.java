/*
 * Fetches every item of a paged source by calling the subclass's getPage with a growing start
 * index and joining the pages into one list.
 */
package fr.m6.m6replay.helper;

import fr.m6.m6replay.paging.model.Page;

import java.util.ArrayList;
import java.util.List;

public abstract class PageHelper<T> {
    public abstract Page<T> getPage(int startIndex, int pageSize) throws Exception;

    /**
     * Pages of 99 are requested until a page is missing, empty or short, or the reported total is
     * reached. A negative total means unknown. With a total of 150, the pages hold 99 and then 51,
     * and the short page ends the loop. Any exception makes the result null.
     */
    public List<T> getList() {
        int pageSize = 99;
        int index = 0;

        List<T> list = new ArrayList<>();
        Page<T> page = null;
        do {
            try {
                page = getPage(index, pageSize);
                if (page != null) {
                    list.addAll(page.mItems);
                }
            } catch (Exception e) {
                list = null;
                break;
            }
            index += Page.size(page);
        } while (page != null && !page.isEmpty() && Page.size(page) == pageSize && (page.mTotalCount < 0 || list.size() < page.mTotalCount));

        return list;
    }
}
