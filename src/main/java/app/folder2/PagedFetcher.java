package app.folder2;

import app.paging.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetch as many items as possible
 *
 * @param <T> the item type
 */
public abstract class PagedFetcher<T> {

    /**
     * Pages from offset 0, advancing by the item count. It continues only after a full page of
     * exactly 99 while total is unknown (negative) or not yet reached. Any exception returns null,
     * not a partial list.
     */
    public final List<T> fetchAll() {
        Page page;
        List<T> items = new ArrayList<>();
        int offset = 0;

        do {
            page = null;
            try {
                final Page fetched = this.fetchPage(offset);
                if (fetched != null) {
                    items.addAll(fetched.items);
                }
                offset += Page.countItems(fetched);
                page = fetched;
            } catch (Exception ex) {
                items = null;
            }
        }
        // only a full page of 99 items may be followed by another one
        while (page != null && !page.isEmpty() && Page.countItems(page) == 99 && (page.total < 0 || items.size() < page.total));

        return items;
    }

    public abstract Page fetchPage(int offset) throws Exception;
}
