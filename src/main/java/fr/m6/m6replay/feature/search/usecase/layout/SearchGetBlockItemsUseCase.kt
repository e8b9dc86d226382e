package fr.m6.m6replay.feature.search.usecase.layout

import fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer
import com.obnomex.component.layout.model.Item
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.navigation.model.NavigationContextProvider
import app.navigation3.SectionBlockContract

/**
 * Serves section block items through the layout search server. Each request is sent together with
 * the block locator it was built from.
 */
class SearchGetBlockItemsUseCase(
        private val server: LayoutSearchServer,
        private val navigationContextConsumer: NavigationContextProvider
) : SectionBlockContract {

    /**
     * The locator's entity id is the query and its block id the item type; the section is read
     * from the navigation context on each call. The pages of pageSize hits that cover the
     * requested range are loaded in order, then the range is cut out of them.
     */
    override fun getBlockItems(blockLocator: SectionBlockContract.BlockLocator): Single<List<Item>> {
        val section = navigationContextConsumer.getNavigationContext().section
        val pageSize = blockLocator.pageSize
        val firstPage = blockLocator.startIndex / pageSize
        val lastPage = (blockLocator.startIndex + blockLocator.itemCount - 1) / pageSize
        return Observable.range(firstPage, lastPage - firstPage + 1)
                .concatMapSingle { page ->
                    server.search(server.buildRequest(section, blockLocator.entityId, blockLocator.blockId, page, pageSize))
                }
                .reduceWith({ ArrayList<Item>() }) { items, result -> items.apply { addAll(result.hits.map { it.item }) } }
                .map { items -> items.drop(blockLocator.startIndex - firstPage * pageSize).take(blockLocator.itemCount) }
    }
}
