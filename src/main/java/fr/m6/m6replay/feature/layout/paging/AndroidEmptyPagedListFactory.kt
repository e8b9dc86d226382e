/*
 * Builds a paged list of the requested size filled only with null placeholders, handing
 * ItemListFactory.mainThreadExecutor to toPagedList.
 */
package fr.m6.m6replay.feature.layout.paging

import app.layout.paging.PagedItemsProvider
import androidx.paging.PagedList
import app.concurrent2.ItemListFactory
import fr.m6.tornado.layout.paging.toPagedList

class AndroidEmptyPagedListFactory() : PagedItemsProvider {
    @Suppress("UNCHECKED_CAST")
    override fun <T> createPagedItems(size: Int): PagedList<T> = List(size) { null as T }.toPagedList(ItemListFactory.mainThreadExecutor)
}
