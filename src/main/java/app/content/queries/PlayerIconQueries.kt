/*
 * Reads the persistent player icons of one content id. It joins PlayerPersistentIcon to Icon by
 * iconId and returns idx, name, type and caption ordered by idx.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl

public class PlayerIconQueries(
  public val database: ContentDatabase,
  public val driver: SqlDriver
) : TransacterImpl(driver) {
  public val listeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  public inner class SelectPlayerPersistentIcons<out T : Any>(
    public val contentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(listeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(923648214,
        """
    |SELECT PlayerPersistentIcon.idx, Icon.name, Icon.type, PlayerPersistentIcon.caption
    |FROM PlayerPersistentIcon
    |INNER JOIN Icon USING(iconId)
    |WHERE PlayerPersistentIcon.contentId = ?
    |ORDER BY PlayerPersistentIcon.idx ASC
    """.trimMargin(), 1) {
      // The content id fills the one placeholder. Each execute call runs the statement on driver
      // again, so results reflect the table as it is at that moment.
      bindString(1, contentId)
    }

    override fun toString(): String = "PlayerPersistentIcon.sq:selectPlayerPersistentIcons"
  }
}
