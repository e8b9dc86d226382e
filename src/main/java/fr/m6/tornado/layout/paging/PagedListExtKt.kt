@file:JvmName("PagedListExtKt")

package fr.m6.tornado.layout.paging

import androidx.paging.PagedList
import java.util.concurrent.Executor
import kotlin.math.max

/**
 * Transforms the current list into a [PagedList].
 *
 * @param executor executor used to notify and to load the pages.
 */
fun <Item> List<Item>.toPagedList(executor: Executor): PagedList<Item> {
    @Suppress("LocalVariableName")
    val _itemCount = size
    // One page holds the whole list; at least 1 because Paging rejects a zero page size, which an
    // empty list would give.
    val pageSize = max(1, _itemCount)

    val config = PagedList.Config.Builder()
        .setPageSize(pageSize)
        .setInitialLoadSizeHint(pageSize)
        .build()
    val dataSource = ListDataSource(this)

    // The same executor fetches and notifies, so with the main-thread executor everything runs on
    // the UI thread.
    val pagedList = PagedList.Builder(dataSource, config)
        .setNotifyExecutor(executor)
        .setFetchExecutor(executor)
        .build()

    return pagedList
}
