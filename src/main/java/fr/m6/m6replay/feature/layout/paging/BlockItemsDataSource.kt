/*
 * Feeds block items to the paging library as a positional source. The first page comes from the
 * items already held in BlockPagingData, and later ranges are fetched through
 * GetBlockItemsUseCase. Each fetch is tracked in a shared CompositeDisposable that is cleared when
 * the source is invalidated.
 */
package fr.m6.m6replay.feature.layout.paging

import androidx.paging.PositionalDataSource

import fr.m6.m6replay.feature.layout.model.Item
import fr.m6.m6replay.feature.layout.usecase.GetBlockItemsUseCase

import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class BlockItemsDataSource(
    private val blockPagingData: BlockPagingData,
    private val getBlockItemsUseCase: GetBlockItemsUseCase
) : PositionalDataSource<Item>() {
    private val compositeDisposable = CompositeDisposable()

    init {
        // Clearing on invalidation disposes pending fetches, so they stop once the source is
        // invalidated.
        addInvalidatedCallback { compositeDisposable.clear() }
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Item>) {
        blockPagingData.run {
            // Ignores the requested position and size: it reports the preloaded items at position
            // 0, with totalItemsCount as the full size, and leaves the rest to loadRange.
            callback.onResult(initialItems, 0, totalItemsCount)
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Item>) {
        val param = GetBlockItemsUseCase.Param(
            blockPagingData.sectionCode,
            blockPagingData.entityType,
            blockPagingData.entityId,
            blockPagingData.blockId,
            params.startPosition,
            params.loadSize,
            blockPagingData.itemsPerPage
        )
        getBlockItemsUseCase.execute(param).subscribe(object : SingleObserver<List<Item>> {
            private lateinit var disposable: Disposable

            override fun onSubscribe(d: Disposable) {
                disposable = d
                compositeDisposable.add(d)
            }

            override fun onSuccess(list: List<Item>) {
                // Each subscription removes itself once it finishes, so the composite holds only
                // fetches still in flight.
                compositeDisposable.remove(disposable)
                callback.onResult(list)
            }

            override fun onError(e: Throwable) {
                compositeDisposable.remove(disposable)
            }
        })
    }
}
