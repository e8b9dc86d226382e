/*
 * Groups one catalog page's position index, header card, paging data and subscription list in
 * public mutable fields that the constructor only stores.
 */
package app.catalog.model;

import app.paging.PageData;

import java.util.List;

public final class CatalogState
{
    public PageData pager;
    public int index;
    public CardContent header;
    public List<SubscriptionItem> items;

    public CatalogState(int index, CardContent header, PageData pager, List<SubscriptionItem> items)
    {
        this.index = index;
        this.header = header;
        this.pager = pager;
        this.items = items;
    }

    /**
     * Delegates to List.get, so items must be non-null and pageIndex must lie between 0 and
     * items.size() - 1, or an IndexOutOfBoundsException is thrown.
     */
    public final SubscriptionItem getItem(int pageIndex)
    {
        return items.get(pageIndex);
    }
}
