package fr.m6.m6replay.feature.layout.usecase

import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item
import app.navigation3.SectionBlockContract
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.pagination.PaginationInfo
import paging.pageIndices

class DefaultGetBlockItemsUseCase(
    private val getBlockUseCase: GetBlockUseCase,
) : SectionBlockContract {
    /**
     * Each page is requested with count = pageSize. The result list is only pre-sized to
     * itemCount, and every block's items are appended to one list, made anew for each subscription.
     */
    override fun getBlockItems(params: SectionBlockContract.BlockLocator): Single<List<Item>> {
        // Fetch every page in turn, then gather all block items into a single list
        return Observable.fromIterable(pageIndices(params.startIndex, params.itemCount, params.pageSize))
                .concatMapSingle { page: Int ->
                    getBlockUseCase.execute(
                        GetBlockUseCase.BlockParams(
                            params.sectionCode,
                            params.entityType,
                            params.entityId,
                            params.blockId,
                            PaginationInfo(count = params.pageSize, page = page),
                        ),
                    )
                }
            .reduceWith({ ArrayList<Item>(params.itemCount) }) { acc, block: Block -> acc.apply { addAll(block.content?.items.orEmpty()) } }
            .map<List<Item>> { it }
    }
}
