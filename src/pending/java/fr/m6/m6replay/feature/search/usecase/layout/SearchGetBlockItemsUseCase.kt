package fr.m6.m6replay.feature.search.usecase.layout

import a40.b_2
import fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer
import io.reactivex.rxjava3.core.Observable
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

    // Gathers the loaded items into one list sized for the requested limit.
    override fun getItems(blockLocator: SectionBlockContract.BlockLocator) =
            Observable.fromIterable(b_2.e(blockLocator.block, blockLocator.limit, blockLocator.offset, 1))
                    .concatMapSingle { request -> server.search(request, blockLocator) }
                    .reduce(ArrayList<Any>(blockLocator.limit)) { items: ArrayList<Any>, item: Any -> items.apply { add(item) } }
}
