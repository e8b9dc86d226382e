/*
 * Supplies a paged list with the given count, for any element type T.
 */
package app.layout.paging

import androidx.paging.PagedList

interface PagedItemsProvider {

    fun <T> createPagedItems(count: Int) : PagedList<T>
}
