/*
 * Merges successive pages into one growing list, skipping items already present, and tracks how
 * far the loaded pages reach against the reported total. The constructor appends the first page,
 * and later pages go through appendPage. Its AddResult gives the list size before the append and
 * how many new items were added.
 */
package app.paging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PageCollector<T> implements Collector<T> {
    public int total;
    public ArrayList items = new ArrayList();
    public int loadedCount;

    public PageCollector(Page<T> page) {
        appendPage(page);
    }

    public final AddResult appendPage(Page<T> page) {
        List list = page.items;
        int end = page.offset + page.length;
        this.total = page.total;
        // Clamped to total: offset 20, length 20 and total 30 give 30, so hasMore turns false.
        this.loadedCount = Math.min(this.total, end);
        int size = size();
        Iterator it = list.iterator();
        int added = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int size2 = size();
            boolean inserted = false;
            // Duplicates, found by equals against the whole list, are dropped and not counted.
            if (!this.items.contains(next)) {
                this.items.add(size2, next);
                inserted = true;
            }
            if (inserted) {
                added++;
            }
        }
        return new AddResult(size, added);
    }

    public final boolean hasMore() {
        return this.loadedCount < this.total;
    }

    public final int size() {
        return this.items.size();
    }
}
