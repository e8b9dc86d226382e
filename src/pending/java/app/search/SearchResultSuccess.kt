/*
 * SearchResult carrying programs and three media lists: long medias, short medias and playlists.
 */
package app.search

import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program

data class SearchResultSuccess(
    val programs: List<Program>,
    val longMedias: List<Media>,
    val shortMedias: List<Media>,
    val playlists: List<Media>,
): SearchResult()
