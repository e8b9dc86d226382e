package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

internal class PlayerImageQueries(
  val database: ContentDatabase,
  val driver: ff.c_2,
) : df.e_2(driver) {
  val listeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  /**
   * Inner joins drop any PlayerImage row that lacks a matching Image or ImageRole.
   */
  internal inner class `SelectPlayerImagesQuery`<out T : Any>(
    private val contentId: String?,
    mapper: (ff.b_2) -> T,
  ) : df.a_2<T>(this@PlayerImageQueries.listeners, mapper) {
    override fun a(): ff.b_2 {
      // A null contentId matches no rows, because = NULL is never true in SQL.
      return this@PlayerImageQueries.driver.E(432894348, """
          |SELECT ImageRole.role, Image.imageId, Image.ratio, PlayerImage.caption
          |FROM PlayerImage
          |INNER JOIN Image USING(imageId)
          |INNER JOIN ImageRole USING(imageRoleId)
          |WHERE PlayerImage.contentId = ?
          """.trimMargin(), 1) { c(1, contentId) }
    }

    override fun toString(): String = "PlayerImage.sq:selectPlayerImages"
  }
}
