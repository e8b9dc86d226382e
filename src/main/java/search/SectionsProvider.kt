package search

import app.search.ContentTemplate

/**
 * Supplies the primary and secondary content templates.
 */
interface SectionsProvider {
    fun getPrimaryData(): ContentTemplate
    fun getSecondaryData(): ContentTemplate
}
