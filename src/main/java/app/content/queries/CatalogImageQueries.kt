package app.content.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The CatalogImage links: which images a content shows in the catalog, with their captions.
 */
class CatalogImageQueries(
  val database: ContentDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  val listeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * The inner join drops links whose Image row is missing.
   */
  inner class SelectCatalogImages<out T : Any>(
    val contentId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(listeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null, """
        |SELECT Image.imageId, Image.ratio, CatalogImage.caption
        |FROM CatalogImage
        |INNER JOIN Image USING(imageId)
        |WHERE CatalogImage.contentId = ?
        """.trimMargin(), 1) {
          bindString(1, contentId)
        }

    override fun toString(): String = "CatalogImage.sq:selectCatalogImages"
  }

  /**
   * The Image row must exist first (ImageQueries.insertImage); OR REPLACE updates the caption of a
   * link already there.
   */
  fun insertCatalogImage(contentId: String, imageId: String, caption: String) {
    driver.execute(null, """
        |INSERT OR REPLACE INTO CatalogImage(contentId, imageId, caption)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, contentId)
          bindString(2, imageId)
          bindString(3, caption)
        }
    notifyQueries(-1906375233) { listeners }
  }

  fun deleteCatalogImages(contentId: String) {
    driver.execute(null, """
        |DELETE FROM CatalogImage
        |WHERE contentId = ?
        """.trimMargin(), 1) {
          bindString(1, contentId)
        }
    notifyQueries(-1906375234) { listeners }
  }
}
