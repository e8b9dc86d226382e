/*
 * Gives read-only access to a primary and a secondary ContentTemplate.
 */
package search

import app.search.ContentTemplate

interface SectionsProvider {
    val primaryData: ContentTemplate
    val secondaryData: ContentTemplate
}
