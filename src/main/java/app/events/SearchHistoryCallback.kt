/*
 * Callbacks for the search screen: recent searches added, selected, removed or cleared, and
 * programs, media and items opened, shared or favorited from results.
 */
package app.events

import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Item
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program

interface SearchHistoryCallback {
    fun onSearchHistoryAdded(query: String)

    /**
     * Both the item and its action may be null, as may the media in sharing and favoriting.
     */
    fun onSearchItemAction(item: Item?, action: Action?)

    fun onSearchHistoryCleared()

    fun onSearchMediaOpened(query: String, context: Media)

    fun onRecentSearchSelected(search: RecentSearch)

    fun onRecentSearchRemoved(search: RecentSearch)

    fun onMediaShared(media: Media?)

    fun onSearchHistoryShown()

    fun onSearchProgramOpened(page: Program)

    fun onProgramOpened(query: String, page: Program)

    fun onSearchClosed()
    fun onMediaFavorited(program: Media?)
}
