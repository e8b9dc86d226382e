/*
 * Requests to open app destinations, each with a source, page, section, URL or query string, plus
 * two callbacks for load and navigation errors.
 */
package app.events

interface NavigationCallback {
    fun onOpenLogin(source: String)
    fun onLoadError(throwable: Throwable)
    fun onOpenHome(source: String)
    fun onOpenSettings(source: String)
    fun onOpenPage(page: String)
    fun onOpenProfile(source: String)
    fun onOpenSection(section: String)
    fun onOpenShare(source: String)
    fun onOpenUrl(url: String)
    fun onOpenSearch(query: String)
    fun onNavigationError(throwable: Throwable)
}
