/*
 * Writes and reads the Image table through a SqlDriver. insertImage adds rows in the 'unavailable'
 * status, markDownloading moves rows to 'downloading', and SelectImagesQuery lists image ids by
 * status name. After each write, the listener lists of dependent queries on the shared database
 * are notified so those queries run again. Statuses are found by name in ImageStatus, so the
 * status column gets a value only when a matching row exists there.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

public class ImageQueries(
  public val database: ContentDatabase,
  public val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Every SelectImagesQuery uses this list as its listener registry.
   */
  public val listeners: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList<Query<*>>()

  public fun insertImage(
    imageId: String,
    ratio: Double,
  ): Unit {
    // OR IGNORE drops an insert that would break a uniqueness constraint, so the existing row
    // keeps its ratio and status.
    driver.execute(1261021322, """
        |INSERT OR IGNORE INTO Image(imageId, ratio, imageStatusId)
        |SELECT ?, ?, (SELECT imageStatusId FROM ImageStatus WHERE status = 'unavailable' )
        """.trimMargin(), 2) {
          bindString(1, imageId)
          bindDouble(2, ratio)
        }
    notifyQueries(1261021322)
  }

  public fun markDownloading(imageIds: Collection<String>) {
    // Builds one placeholder per id; for example, three ids give "(?, ?, ?)".
    val imageIdsIndexes = createArguments(imageIds.size)
    // The identifier is null because the SQL text changes with the id count and can't be cached
    // under one key. Rows already 'available' or 'downloading' are left as they are.
    driver.execute(null, """
    |UPDATE Image
    |SET imageStatusId = (SELECT imageStatusId FROM ImageStatus WHERE status = 'downloading' LIMIT 1)
    |WHERE imageId IN $imageIdsIndexes AND imageStatusId NOT IN (SELECT imageStatusId FROM ImageStatus WHERE status IN ('available', 'downloading') LIMIT 2)
    """.trimMargin(), imageIds.size) {
      // Binds ids to positions 1 to n in collection order, matching the placeholders.
      imageIds.forEachIndexed { index, imageIds ->
        bindString(index + 1, imageIds)
      }
    }
    notifyQueries(711683386)
  }

  // Notifies every query that reads the Image table.
  private fun notifyQueries(identifier: Int) {
    // The lists are passed inside a lambda, so they are gathered only when the notification is
    // sent.
    notifyQueries(identifier, {database.programDao.imageListeners + database.playerMetadataDao.listeners + database.advisoryIconDao.listeners + database.drmDao.listeners + database.playerLockDao.listeners + database.programDao.playerImageListeners})
  }

  public inner class SelectImagesQuery<out T : Any>(
    public val imageStatus: String,
  ) : Query<T>(listeners, SelectImagesMapper as (SqlCursor) -> T) {
    /**
     * Selects the imageId of each row whose joined status name equals imageStatus;
     * SelectImagesMapper maps the rows.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1723718956, """
        |SELECT imageId
        |FROM Image
        |INNER JOIN ImageStatus USING(imageStatusId)
        |WHERE status = ?
        """.trimMargin(), 1) {
          bindString(1, imageStatus)
        }

    override fun toString(): String = "Image.sq:selectImages"
  }
}
