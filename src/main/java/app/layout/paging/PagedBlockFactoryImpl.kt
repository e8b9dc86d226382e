/*
 * Builds a PagedList whose page size equals the number of items the block already holds. Page
 * loads run on BackgroundExecutor, and results are delivered on the main thread. A block with no
 * preloaded items yields null, so no pager is created.
 */
package app.layout.paging

import android.os.Handler
import android.os.Looper
import app.concurrent.BackgroundExecutor
import app.navigation3.SectionBlockContract
import com.obnomex.component.layout.model.Item
import java.util.concurrent.Executor
import androidx.paging.PagedList

class PagedBlockFactoryImpl(private val getBlockPageUseCase: SectionBlockContract) : PagedBlockFactory {

    override fun create(blockModel: BlockModel): PagedList<Item>? {
        val itemsCount = blockModel.items.size
        if (itemsCount == 0) return null

        // Same validation and defaults as the paging config builder
        if (itemsCount < 1) throw IllegalArgumentException("Page size must be a positive number")
        // Prefetch is half a page, at least 1; for example, 10 items give page size 10, prefetch 5
        // and initial load hint 10, and a single item gives prefetch 1.
        val prefetchDistance = maxOf(itemsCount / 2, 1).let { if (it < 0) itemsCount else it }
        val initialLoadSizeHint = itemsCount.let { if (it < 0) it * 3 else it }
        val pagingConfig = PagedList.Config.Builder()
            .setPageSize(itemsCount)
            .setPrefetchDistance(prefetchDistance)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(initialLoadSizeHint)
            .build()
        val dataSource = BlockItemsDataSource(blockModel, getBlockPageUseCase)
        val builder = PagedList.Builder(dataSource, pagingConfig)
        // Notifications are posted to the main looper, so PagedList callbacks reach observers on
        // the main thread.
        builder.setNotifyExecutor(notifyExecutor)
        builder.setFetchExecutor(fetchExecutor)
        return builder.build()

    }

    companion object {
        /**
         * The companion's handler and executors are shared by every factory instance.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        private val notifyExecutor = Executor { mainHandler.post(it) }
        private val fetchExecutor = BackgroundExecutor
    }

}
