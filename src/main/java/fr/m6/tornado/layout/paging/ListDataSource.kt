/*
 * Serves an in-memory list to the paging library as a positional data source, answering each load
 * at once with sublists of that list.
 */
package fr.m6.tornado.layout.paging

import androidx.paging.PositionalDataSource
import kotlin.math.max
import kotlin.math.min

/**
 * An internal DataSource to load list data synchronously.
 */
internal class ListDataSource<T>(private val list: List<T>) : PositionalDataSource<T>() {

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<T>) {
        val size = list.size
        val requestedStartPosition = params.requestedStartPosition
        val requestedLoadSize = params.requestedLoadSize
        val pageSize = params.pageSize
        // Rounds the requested start down to a page boundary, e.g. start 7 with page size 5 gives
        // 5.
        val pageAlignedStart = requestedStartPosition / pageSize * pageSize
        // The last page-aligned start that still leaves room for a full initial load; with 12
        // items, load size 5 and page size 5 it is (12-5+4)/5*5 = 10.
        val maxStartPosition = (size - requestedLoadSize + pageSize - 1) / pageSize * pageSize
        // Clamped to 0 so that a list shorter than the load size starts at the beginning.
        val startPosition = max(0, min(maxStartPosition, pageAlignedStart))
        // Loads fewer items than requested when the list ends before startPosition plus the
        // requested size.
        val loadSize = min(size - startPosition, params.requestedLoadSize)
        val data = list.subList(startPosition, startPosition + loadSize)
        callback.onResult(data, startPosition, size)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<T>) {
        val startPosition = params.startPosition
        val data = list.subList(startPosition, startPosition + params.loadSize)
        callback.onResult(data)
    }
}
