package fr.m6.m6replay.feature.layout.paging

import app.layout.paging.PagedItemsProvider
import androidx.paging.PagedList
import app.concurrent2.ItemListFactory
import app.concurrent2.createItemList

class AndroidEmptyPagedListFactory() : PagedItemsProvider {
    /**
     * Every one of the size slots is null. For example, size 3 gives [null, null, null].
     */
    override fun <T> createPagedItems(size: Int): PagedList<T?> = createItemList(List(size) { null }, ItemListFactory.mainThreadExecutor)
}
