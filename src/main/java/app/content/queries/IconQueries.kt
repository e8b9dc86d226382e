package app.content.queries

internal class IconQueries(
  val database: ContentDatabase,
  val driver: ff.c_2,
) : df.e_2(driver) {
  fun insertIcon(name: String, type: String) {
    // OR IGNORE skips a row that breaks a uniqueness constraint silently instead of failing the
    // insert.
    driver.k0(1212762506, """
        |INSERT OR IGNORE INTO Icon(name, type)
        |VALUES(?, ?)
        """.trimMargin()) {
          // Positions follow the column list: name first, then type.
          c(1, name)
          c(2, type)
        }
    h(1212762506) { database.lockDao.listeners + database.playerImageDao.listeners + database.imageRoleDao.listeners + database.programDao.programIconListeners + database.lockTypeDao.listeners + database.chapterTypeDao.listeners + database.contentDao.listeners }
  }
}
