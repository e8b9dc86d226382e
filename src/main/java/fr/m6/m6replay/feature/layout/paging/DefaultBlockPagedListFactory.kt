package fr.m6.m6replay.feature.layout.paging

import android.os.Handler
import android.os.Looper

import androidx.paging.PagedList

import fr.m6.m6replay.feature.layout.model.Item
import fr.m6.m6replay.feature.layout.usecase.GetBlockItemsUseCase

import java.util.concurrent.Executor

import kotlin.math.max

/**
 * Default version of the [BlockPagedListFactory]. It will create its paged list with TiledPagedList if
 * enablePlaceHolder is true, ContiguousPagedList otherwise.
 */
class DefaultBlockPagedListFactory(private val getBlockPageUseCase: GetBlockItemsUseCase) :
    BlockPagedListFactory {
    companion object {
        private val MAIN_LOOPER_HANDLER = Handler(Looper.getMainLooper())
        /**
         * List updates are posted to the main looper.
         */
        private val NOTIFY_EXECUTOR = Executor { command -> MAIN_LOOPER_HANDLER.post(command) }
        /**
         * Fetches run on the calling thread.
         */
        private val DIRECT_EXECUTOR = Executor { command -> command.run() }
    }

    override fun createBlockPagedList(blockPagingData: BlockPagingData): PagedList<Item>? {
        val initialItemsSize = blockPagingData.initialItems.size
        // The page size comes from the initial item count, so a block with no items gets no list.
        if (initialItemsSize == 0) {
            return null
        }
        // prefetchDistance can't be 0 so in case the initialSize is < 2, we affect it to 1
        val prefetchDistance = max(initialItemsSize / 2, 1)
        // Example: 10 initial items give pages of 10, an initial load hint of 10 and a prefetch
        // distance of 5. With 1 item, 1 / 2 = 0, so the prefetch distance becomes 1.
        val config = PagedList.Config.Builder()
            .setPageSize(initialItemsSize)
            .setPrefetchDistance(prefetchDistance)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(initialItemsSize)
            .build()
        val pagedSource = BlockItemsDataSource(blockPagingData, getBlockPageUseCase)

        // Build PagedList
        return PagedList.Builder(pagedSource, config)
            .setNotifyExecutor(NOTIFY_EXECUTOR)
            .setFetchExecutor(DIRECT_EXECUTOR)
            .build()
    }
}
