package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList
import df.a_2
import df.e_2
import jalretra.b_2
import jalretra.c_2

public class ImageQueries(
  public val database: ContentDatabase,
  public val driver: c_2,
) : e_2(driver) {
  public val listeners: CopyOnWriteArrayList<a_2<*>> = CopyOnWriteArrayList<a_2<*>>()

  public fun insertImage(
    imageId: String,
    ratio: Double,
  ): Unit {
    // INSERT OR IGNORE skips an imageId that would violate a constraint, so an existing row keeps
    // its status and ratio. New rows start as 'unavailable'; if that status row is missing, the
    // subquery gives NULL.
    driver.k0(1261021322, """
        |INSERT OR IGNORE INTO Image(imageId, ratio, imageStatusId)
        |SELECT ?, ?, (SELECT imageStatusId FROM ImageStatus WHERE status = 'unavailable' )
        """.trimMargin()) {
          c(1, imageId)
          d(ratio)
        }
    notifyQueries(1261021322)
  }

  public fun markDownloading(imageIds: Collection<String>) {
    val imageIdsIndexes = g(imageIds.size)
    // Images already 'available' or 'downloading' keep their status. Placeholder count comes from
    // imageIds.size, so the SQL text changes with the collection size.
    driver.k0(null, """
    |UPDATE Image
    |SET imageStatusId = (SELECT imageStatusId FROM ImageStatus WHERE status = 'downloading' LIMIT 1)
    |WHERE imageId IN $imageIdsIndexes AND imageStatusId NOT IN (SELECT imageStatusId FROM ImageStatus WHERE status IN ('available', 'downloading') LIMIT 2)
    """.trimMargin()) {
      imageIds.forEachIndexed { index, imageIds ->
        c(index + 1, imageIds)
      }
    }
    notifyQueries(711683386)
  }

  // Notifies every query that reads the Image table.
  private fun notifyQueries(identifier: Int) {
    // This is the same six listener groups as ImageChangeKeys; keep both lists in step.
    h(identifier, {database.programDao.imageListeners + database.playerMetadataDao.listeners + database.advisoryIconDao.listeners + database.drmDao.listeners + database.playerLockDao.listeners + database.programDao.playerImageListeners})
  }

  /**
   * Selects the imageId of every image whose status name equals imageStatus exactly.
   */
  public inner class SelectImagesQuery<out T : Any>(
    public val imageStatus: String,
  ) : a_2<T>(listeners, SelectImagesMapper as (b_2) -> T) {
    override fun a(): b_2 = driver.E(1723718956, """
        |SELECT imageId
        |FROM Image
        |INNER JOIN ImageStatus USING(imageStatusId)
        |WHERE status = ?
        """.trimMargin(), 1) {
          c(1, imageStatus)
        }

    override fun toString(): String = "Image.sq:selectImages"
  }
}
