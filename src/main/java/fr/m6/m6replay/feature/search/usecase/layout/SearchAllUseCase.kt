package fr.m6.m6replay.feature.search.usecase.layout

import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.BlockContent
import com.obnomex.component.layout.model.Pagination
import com.obnomex.component.layout.model.Theme
import com.obnomex.component.layout.model.Title
import fr.m6.m6replay.feature.layout.configuration.SearchBlockPagedListFactory
import fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer
import fr.m6.m6replay.feature.search.inject.annotation.SearchMediaContentTemplateId
import fr.m6.m6replay.feature.search.inject.annotation.SearchProgramContentTemplateId
import fr.m6.m6replay.feature.search.model.layout.SearchResult
import app.layout.paging.PagedBlock
import app.layout.paging.PagedBlockFactory
import app.layout.paging.toBlockModel
import fr.m6.m6replay.feature.search.api.layout.buildDefaultRequest
import fr.m6.m6replay.feature.search.model.layout.MultiSearchPayload
import io.reactivex.rxjava3.core.Single
import search3.SearchState
import search2.SearchLabelProvider

class SearchAllUseCase(
        private val searchServer: LayoutSearchServer,
        private val resourceManager: SearchLabelProvider,
        private val convertSearchResult: ConvertSearchResultUseCase,
        @SearchBlockPagedListFactory
        private val blockPagedListFactory: PagedBlockFactory,
        @SearchProgramContentTemplateId
        private val programTemplateId: String,
        @SearchMediaContentTemplateId
        private val mediaTemplateId: String
) {

    /**
     * Builds a "List" block from one page of results. The item type comes from the first hit,
     * falling back to an empty string when there are no hits.
     */
    fun createBlock(result: SearchResult, contentTemplateId: String, title: String): Block {
        val itemType = result.hits.firstOrNull()?.metadata?.itemType
                ?: ""

        val items = result.hits.map { it.item }

        // As result.page is 0-indexed, add one to it then calculate next page index.
        val nextPage = (result.page + 1).takeIf { it < result.nbPages }

        // Example: with nbPages 3, page 0 gives nextPage 1 and page 2 gives null, which marks the
        // last page. itemType fills both of the first two identifier fields.
        return Block(
                null,
                itemType,
                itemType,
                Theme(null, null, null, null),
                Title(title, title),
                "List",
                BlockContent(items, Pagination(result.hitsPerPage, nextPage, result.nbHits), contentTemplateId),
                null
        )
    }

    /**
     * Pairs the block with a paged list from the search factory. Its next pages are searched again
     * in the section, with the query as entity id and the item type as block id.
     */
    fun withSection(block: Block, sectionCode: String, query: String): PagedBlock {
        return PagedBlock(
                block,
                blockPagedListFactory.create(block.toBlockModel(sectionCode, "search", query))
        )
    }

    /**
     * Searches the four kinds of content of the section in one multi-search: programs, long
     * videos ("vi"), short videos ("vc") and playlists. Programs use the program template and the
     * others the media template. Each block is titled with its hit count: the label provider gives
     * the programs title as subtitle, the long videos one as footer, the short videos one as title
     * and the playlists one as caption. Without a single hit the state is Empty; a failure
     * gives Failure.
     */
    operator fun invoke(sectionCode: String, query: String): Single<SearchState> {
        val queries = listOf("program", "vi", "vc", "playlist").map { itemType ->
            val request = searchServer.buildDefaultRequest(sectionCode, query, itemType)
            MultiSearchPayload.Query(request.indexName, request.params)
        }
        return searchServer.multiSearch(MultiSearchPayload(queries))
                .map<SearchState> { results ->
                    val (programs, longMedia, shortMedia, playlists) = results
                    if (results.all { it.nbHits == 0 }) {
                        SearchState.Empty
                    } else {
                        SearchState.Success(
                                withSection(createBlock(programs, programTemplateId, resourceManager.getSubtitle(programs.nbHits)), sectionCode, query),
                                withSection(createBlock(longMedia, mediaTemplateId, resourceManager.getFooter(longMedia.nbHits)), sectionCode, query),
                                withSection(createBlock(shortMedia, mediaTemplateId, resourceManager.getTitle(shortMedia.nbHits)), sectionCode, query),
                                withSection(createBlock(playlists, mediaTemplateId, resourceManager.getCaption(playlists.nbHits)), sectionCode, query)
                        )
                    }
                }
                .onErrorReturnItem(SearchState.Failure)
    }

}
