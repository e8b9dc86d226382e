package fr.m6.m6replay.feature.search.usecase.layout

import block.BlockPagedListArgs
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
     * Pairs the block with a paged list from the search factory, built from the same block,
     * template id and title.
     */
    fun createPagedList(block: Block, contentTemplateId: String, title: String): PagedBlock {
        return PagedBlock(
                block,
                blockPagedListFactory.create(BlockPagedListArgs.create(block, contentTemplateId, "search", title))
        )
    }

}
