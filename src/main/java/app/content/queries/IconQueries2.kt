/*
 * Runs queries on one SqlDriver, with a CopyOnWriteArrayList of listeners that every
 * SelectPlayerIconsQuery it creates registers with. The inner query joins PlayerIcon to Icon on
 * iconId for a single contentId and returns rows in ascending idx order, each mapped to T by the
 * supplied mapper.
 */
package app.content.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

class IconQueries2(
    val database: ContentDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver) {
    val listeners: MutableList<Query<*>> = CopyOnWriteArrayList()

    inner class SelectPlayerIconsQuery<out T : Any>(
        val contentId: String?,
        mapper: (SqlCursor) -> T
    ) : Query<T>(listeners, mapper) {
        // A null contentId matches no rows, since a comparison with NULL is never true in SQL.
        override fun execute(): SqlCursor = driver.executeQuery(
            -772383420,
            "SELECT PlayerIcon.idx, Icon.name, Icon.type, PlayerIcon.caption\nFROM PlayerIcon\nINNER JOIN Icon USING(iconId)\nWHERE PlayerIcon.contentId = ?\nORDER BY PlayerIcon.idx ASC",
            1
        ) { bindString(1, contentId) }

        override fun toString(): String = "PlayerIcon.sq:selectPlayerIcons"
    }
}
