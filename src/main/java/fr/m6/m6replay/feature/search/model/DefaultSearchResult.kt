/*
 * Holds the three lists of a default result: recommended media, most viewed programs and top
 * videos.
 */
package fr.m6.m6replay.feature.search.model

import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program

data class DefaultSearchResult(
    val recommendations: List<Media>,
    val mostViewedPrograms: List<Program>,
    val topVideos: List<Media>
)
