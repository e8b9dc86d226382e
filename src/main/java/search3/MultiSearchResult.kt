/*
 * Groups four SearchResult values, one each for programs, long media, short media and playlists.
 */
package search3

import fr.m6.m6replay.feature.search.model.layout.SearchResult

data class MultiSearchResult(
    val programs: SearchResult,
    val longMedia: SearchResult,
    val shortMedia: SearchResult,
    val playlists: SearchResult,
)
