package app.layout.paging

import q1.g_2

interface PagedItemsProvider {

    /**
     * The caller chooses the element type at each call site.
     */
    fun <T> createPagedItems(count: Int) : g_2<T>
}
