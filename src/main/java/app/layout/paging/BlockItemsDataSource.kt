/*
 * Positional paging source for one layout block. The initial load returns the items the block
 * already holds, with totalCount as the full size, so placeholders cover the rest. Later ranges
 * are requested from the use case with a BlockLocator built from the block's identifiers and the
 * requested window. Pending requests are tracked in a composite disposable that is cleared on
 * invalidation.
 */
package app.layout.paging

import app.navigation3.SectionBlockContract
import app.navigation3.SectionBlockContract.BlockLocator
import com.obnomex.component.layout.model.Item
import io.reactivex.rxjava3.core.SingleObserver
import androidx.paging.PositionalDataSource

class BlockItemsDataSource(private val block: BlockModel, private val getBlockItemsUseCase: SectionBlockContract) : PositionalDataSource<Item>() {

    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    init {
        // Invalidation disposes every range request still in flight, so no result is delivered to
        // a discarded source.
        addInvalidatedCallback { disposables.clear() }
    }

    override fun loadInitial(params: PositionalDataSource.LoadInitialParams, callback: PositionalDataSource.LoadInitialCallback<Item>) {
        // Preloaded items always start at position 0; paging fetches the later positions.
        callback.onResult(block.items, 0, block.totalCount)
    }

    override fun loadRange(params: PositionalDataSource.LoadRangeParams, callback: PositionalDataSource.LoadRangeCallback<Item>) {
        // The locator carries the requested start position and load size, plus the block's own
        // count.
        val locator = BlockLocator(block.sectionCode, block.entityType, block.entityId, block.blockId, params.startPosition, params.loadSize, block.count)
        getBlockItemsUseCase
                .getBlockItems(locator)
                .subscribe(object : SingleObserver<List<Item>> {

                    private lateinit var disposable: io.reactivex.rxjava3.disposables.Disposable

                    override fun onSuccess(list: List<Item>) {
                        // Removing from the composite also disposes the finished subscription,
                        // keeping the set to requests still pending.
                        disposables.remove(disposable)
                        callback.onResult(list)

                    }

                    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                        disposable = d
                        disposables.add(disposable)
                    }

                    override fun onError(e: Throwable) {
                        disposables.remove(disposable)
                    }

                })
    }

}
