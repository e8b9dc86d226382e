/*
 * Data holder for three lists: recommended media, most viewed programs and top videos.
 */
package app.search

import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program

data class DefaultSearchResult(
    val recommendations: List<Media>,
    val mostViewedPrograms: List<Program>,
    val topVideos: List<Media>
)
