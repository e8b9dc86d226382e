/*
 * Acts as a ContentListener that records each reported quality in the Quality table. It then
 * notifies the image DAO's player and content id listeners and the program DAO's key listeners.
 */
package app.content.queries

import app.content.select.ContentListener

class QualityQueries(
  val database: ContentDatabase,
  val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver), ContentListener {
  override fun notifyContent(quality: String) {
    // A row that a constraint rejects is skipped without error, and the notify still runs. The 1
    // is the parameter count that the single bind fills.
    driver.execute(1609663754, """
        |INSERT OR IGNORE INTO Quality(quality)
        |VALUES (?)
        """.trimMargin(), 1) { bindString(1, quality) }
    notifyQueries(1609663754) { val imageDao = database.imageDao; imageDao.playerListeners + imageDao.contentIdListeners + database.programDao.keyListeners }
  }
}
