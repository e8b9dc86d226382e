/*
 * Reads, overwrites and clears the PlayerMetadata rows of one content through the SQLDelight
 * driver. Each write then calls notifyQueries with this class's listeners, so an observed
 * SelectPlayerMetadata built here runs again and sees the change.
 */
package app.content.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The PlayerMetadata rows: free key and value pairs the player reads for one content.
 */
class PlayerMetadataQueries(
  val database: ContentDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The queries in this list are the ones told of each write below; copy-on-write lets them
   * register while a notification loops over it.
   */
  val listeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  inner class SelectPlayerMetadata<out T : Any>(
    val contentId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(listeners, mapper) {
    // The SQL has no ORDER BY, so the order of the pairs is not fixed.
    override fun execute(): SqlCursor = driver.executeQuery(null, """
        |SELECT key, value
        |FROM PlayerMetadata
        |WHERE contentId = ?
        """.trimMargin(), 1) {
          bindString(1, contentId)
        }

    override fun toString(): String = "PlayerMetadata.sq:selectPlayerMetadata"
  }

  /**
   * One value per key and content: OR REPLACE overwrites the previous value of the key.
   */
  fun insertPlayerMetadata(contentId: String, key: String, value: String?) {
    driver.execute(null, """
        |INSERT OR REPLACE INTO PlayerMetadata(contentId, key, value)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, contentId)
          bindString(2, key)
          bindString(3, value)
        }
    notifyQueries(-584613011) { listeners }
  }

  /**
   * Removes every key of the content at once; a contentId with no rows changes nothing but still
   * notifies the listeners.
   */
  fun deletePlayerMetadata(contentId: String) {
    driver.execute(null, """
        |DELETE FROM PlayerMetadata
        |WHERE contentId = ?
        """.trimMargin(), 1) {
          bindString(1, contentId)
        }
    notifyQueries(-584613012) { listeners }
  }
}
