/*
 * Declares the search screen's analytics hooks: result clicks carry the typed query, while clicks
 * made before any query carry the program, media or recent search clicked.
 */
package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker
import fr.m6.m6replay.feature.layout.model.Action
import fr.m6.m6replay.feature.layout.model.Item
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program

/**
 * Reporting hooks for the search screen: its pages, the results, the recent searches and the
 * suggestions shown before a query.
 */
interface SearchTaggingPlan : TaggingPlanMarker {
    fun reportSearchPageOpen()
    fun reportSearchResultPageOpen()
    /**
     * Takes only the query, for a result click reported without its program or media.
     */
    fun reportSearchResultClick(query: String)
    fun reportSearchProgramResultClick(query: String, program: Program)
    fun reportSearchMediaResultClick(query: String, media: Media)
    fun reportSearchRecentProgramClick(recentProgram: RecentSearch)
    fun reportSearchDeleteRecentProgramClick(recentProgram: RecentSearch)
    fun reportSearchMostWatchedProgramClick(program: Program)
    fun reportSearchRecommendedMediaClick(media: Media)
    fun reportSearchTopDayMediaClick(media: Media)
    fun reportSearchVoiceSearchClick()
    /**
     * Carries both the item and the action chosen on it.
     */
    fun reportSearchActionClick(item: Item, action: Action)
}
