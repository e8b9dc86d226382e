/*
 * Holds one page of a paged collection (its items, requested offset and limit, and the server's
 * total count) with size helpers that tolerate null.
 */
package fr.m6.m6replay.paging.model;

import java.util.Collections;
import java.util.List;

public class Page<T> {
    public List<T> mItems;
    public int mOffset;
    public int mLimit;
    public int mTotalCount;

    public Page(List<T> items, int offset, int limit, int totalCount) {
        // Stores a read-only view, so nobody can modify the list through mItems; a null items list
        // makes this call throw.
        mItems = Collections.unmodifiableList(items);
        mOffset = offset;
        mLimit = limit;
        mTotalCount = totalCount;
    }

    /**
     * Returns 0 for a null page or a null mItems, which can happen because the field is public and
     * can be reassigned.
     */
    public static int size(Page page) {
        if (page != null) {
            List items = page.mItems;
            if (items != null) {
                return items.size();
            }
        }
        return 0;
    }

    public boolean isEmpty() {
        return size(this) == 0;
    }

}
