/*
 * Inserts an Icon row from a name and a type. It then notifies the queries held in seven listener
 * lists spread over the lock, player image, image role, program, lock type, chapter type and
 * content DAOs.
 */
package app.content.queries

class IconQueries(
  val database: ContentDatabase,
  val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver) {
  fun insertIcon(name: String, type: String) {
    // INSERT OR IGNORE skips a row that a constraint rejects without raising an error, and the
    // notify below still runs. The 2 is the parameter count that the two binds fill.
    driver.execute(1212762506, """
        |INSERT OR IGNORE INTO Icon(name, type)
        |VALUES(?, ?)
        """.trimMargin(), 2) {
          bindString(1, name)
          bindString(2, type)
        }
    // This call takes the same number as execute above. Inside a transaction, TransacterImpl holds
    // the notice until commit.
    notifyQueries(1212762506) { database.lockDao.listeners + database.playerImageDao.listeners + database.imageRoleDao.playerLockListeners + database.programDao.programIconListeners + database.lockTypeDao.listeners + database.chapterTypeDao.listeners + database.contentDao.catalogIconListeners }
  }
}
