/*
 * Lists the search filter choices, each tied to the string resource for its title.
 */
package fr.m6.m6replay.feature.search.model

import androidx.annotation.StringRes
import fr.evradex.app.R

enum class SearchFilter(
    @StringRes val titleRes: Int
) {
    /**
     * Declaration order sets each ordinal and the order of values(), so reordering changes both.
     */
    ALL(R.string.search_allFilter_title),
    PROGRAMS(R.string.search_programsFilter_title),
    LONG_CLIPS(R.string.search_longClipsFilter_title),
    SHORT_CLIPS(R.string.search_shortClipsFilter_title),
    PLAYLISTS(R.string.search_playlistsFilter_title)
}
