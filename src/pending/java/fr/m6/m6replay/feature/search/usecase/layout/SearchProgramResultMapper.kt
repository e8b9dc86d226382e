/*
 * Maps each SearchResult to a layout block as an RxJava Function, passing the result with "List"
 * and "Jacket" to the use case's converter.
 */
package fr.m6.m6replay.feature.search.usecase.layout

import fr.m6.m6replay.feature.search.model.layout.SearchResult

import io.reactivex.functions.Function

class SearchProgramResultMapper(
    private val useCase: SearchProgramUseCase
) : Function<SearchResult, Any> {
    /**
     * The title comes from getSearchProgramTitle with nbHits, so it follows the hit count.
     */
    override fun apply(searchResult: SearchResult): Any =
        useCase.convertSearchResultUseCase.execute(
            ConvertSearchResultUseCase.Params(
                searchResult,
                "List",
                "Jacket",
                useCase.resourceManager.getSearchProgramTitle(searchResult.nbHits)
            )
        )
}
