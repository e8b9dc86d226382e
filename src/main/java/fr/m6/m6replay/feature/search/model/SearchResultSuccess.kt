/*
 * Successful search outcome, with matched programs and media split into long, short and playlist
 * lists.
 */
package fr.m6.m6replay.feature.search.model

import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program

data class SearchResultSuccess(
    val programs: List<Program>,
    val longMedias: List<Media>,
    val shortMedias: List<Media>,
    val playlists: List<Media>
) : SearchResult()
