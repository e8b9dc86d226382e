package app.content.queries

import app.content.select.ContentListener

internal class QualityQueries(
  val database: ContentDatabase,
  val driver: ff.c_2,
) : df.e_2(driver), ContentListener {
  override fun notifyContent(quality: String) {
    // A duplicate quality is ignored instead of raising a constraint error.
    driver.k0(1609663754, """
        |INSERT OR IGNORE INTO Quality(quality)
        |VALUES (?)
        """.trimMargin()) { c(1, quality) }
    // Reuses the insert's identifier and passes three listener lists after the write.
    h(1609663754) { val imageDao = database.imageDao; imageDao.playerListeners + imageDao.contentIdListeners + database.programDao.keyListeners }
  }
}
