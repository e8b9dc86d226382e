/*
 * Holds one fetched window of a paged list: its items, its offset and length within the full
 * result, and the total count, with null-tolerant item counting.
 */
package app.paging;

import java.util.Collections;
import java.util.List;

public final class Page<T> {
    public List<T> items;
    public int length;
    public int offset;
    public int total;

    public Page(List<T> items, int offset, int length, int total) {
        this.items = Collections.unmodifiableList(items);
        this.offset = offset;
        this.length = length;
        this.total = total;
    }

    /**
     * Returns 0 for a null page or a null items list instead of throwing.
     */
    public static int countItems(Page page) {
        if (page == null) {
            return 0;
        }
        List list = page.items;
        return list == null ? 0 : list.size();
    }

    public final boolean isEmpty() {
        List<T> list = this.items;
        return (list != null ? list.size() : 0) == 0;
    }
}
