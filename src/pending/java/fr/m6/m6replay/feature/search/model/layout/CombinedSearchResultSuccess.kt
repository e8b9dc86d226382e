/*
 * Success case of CombinedSearchResult that holds four PagedBlock sections and, as a data class,
 * compares by value.
 */
package fr.m6.m6replay.feature.search.model.layout

import fr.m6.m6replay.feature.layout.paging.PagedBlock

data class CombinedSearchResultSuccess(
    val programs: PagedBlock,
    val longClips: PagedBlock,
    val shortClips: PagedBlock,
    val playlists: PagedBlock
) : CombinedSearchResult()
