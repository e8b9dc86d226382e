/*
 * Search events: a query typed, started (possibly from history), cleared, or a result action
 * applied.
 */
package app.events

interface SearchCallback {
    fun onSearchResult(action: String, applied: Boolean, downloadId: String)
    fun onSearchCleared()
    fun onSearchStarted(query: String, fromHistory: Boolean)
    fun onSearchQuery(query: String)
}
