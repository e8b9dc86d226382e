/*
 * Owns a listener list and a query that joins PlayerImage to Image and ImageRole. For one content
 * id, the query returns the role, imageId, ratio and caption of each row. The query is built on
 * this class's listeners, so a notify naming that list reaches its listeners.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

class PlayerImageQueries(
  val database: ContentDatabase,
  val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver) {
  val listeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  /**
   * It is an inner class so execute can reach the outer driver; the mapper turns each returned row
   * into T.
   */
  internal inner class `SelectPlayerImagesQuery`<out T : Any>(
    private val contentId: String?,
    mapper: (com.squareup.sqldelight.db.SqlCursor) -> T,
  ) : com.squareup.sqldelight.Query<T>(this@PlayerImageQueries.listeners, mapper) {
    override fun execute(): com.squareup.sqldelight.db.SqlCursor {
      // A null contentId binds NULL, and comparing with NULL is never true in SQL, so that query
      // returns no rows. Both joins are INNER, so a PlayerImage without a matching Image or
      // ImageRole is left out.
      return this@PlayerImageQueries.driver.executeQuery(432894348, """
          |SELECT ImageRole.role, Image.imageId, Image.ratio, PlayerImage.caption
          |FROM PlayerImage
          |INNER JOIN Image USING(imageId)
          |INNER JOIN ImageRole USING(imageRoleId)
          |WHERE PlayerImage.contentId = ?
          """.trimMargin(), 1) { bindString(1, contentId) }
    }

    override fun toString(): String = "PlayerImage.sq:selectPlayerImages"
  }
}
