/*
 * Holds the query that lists one content item's catalog icons, joined with Icon for the name and
 * type and ordered by idx. Each CatalogIconsQuery registers in catalogIconListeners, so any writer
 * that notifies that list makes it re-run.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

class CatalogIconQueries(
    val database: ContentDatabase,
    val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver) {
    val catalogIconListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

    internal inner class CatalogIconsQuery<out T : Any>(
        val contentId: String,
        mapper: (com.squareup.sqldelight.db.SqlCursor) -> T,
    ) : com.squareup.sqldelight.Query<T>(catalogIconListeners, mapper) {

        // The INNER JOIN drops catalog icons whose iconId has no Icon row, and the 1 passed below
        // is the count of placeholders.
        override fun execute(): com.squareup.sqldelight.db.SqlCursor =
            driver.executeQuery(
                2073124492,
                "SELECT CatalogIcon.idx, Icon.name, Icon.type, CatalogIcon.caption\n" +
                        "FROM CatalogIcon\n" +
                        "INNER JOIN Icon USING(iconId)\n" +
                        "WHERE CatalogIcon.contentId = ?\n" +
                        "ORDER BY CatalogIcon.idx ASC",
                1
            ) {
                bindString(1, contentId)
            }

        override fun toString(): String = "CatalogIcon.sq:selectCatalogIcons"
    }
}
