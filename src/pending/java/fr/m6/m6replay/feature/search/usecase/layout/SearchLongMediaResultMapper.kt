/*
 * Maps each SearchResult to a layout block as an RxJava Function, delegating to the use case's
 * ConvertSearchResultUseCase with fixed "List" and "CardS" arguments.
 */
package fr.m6.m6replay.feature.search.usecase.layout

import fr.m6.m6replay.feature.search.model.layout.SearchResult

import io.reactivex.functions.Function

class SearchLongMediaResultMapper(
    private val useCase: SearchLongMediaUseCase
) : Function<SearchResult, Any> {
    /**
     * The title is built from nbHits, so it follows the result's hit count.
     */
    override fun apply(searchResult: SearchResult): Any =
        useCase.convertSearchResultUseCase.execute(
            ConvertSearchResultUseCase.Params(
                searchResult,
                "List",
                "CardS",
                useCase.resourceManager.getSearchLongMediaTitle(searchResult.nbHits)
            )
        )
}
