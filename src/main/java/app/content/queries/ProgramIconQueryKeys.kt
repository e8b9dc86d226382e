/*
 * Joins six listener lists into one new list. Five come from the image DAO (other-account,
 * content, catalog, player and content id), followed by the program DAO's key listeners.
 */
package app.content.queries

internal class ProgramIconQueryKeys(
  private val queries: QualityQueries,
) : () -> Any {
  override fun invoke(): Any {
    val imageDao = queries.database.imageDao
    return imageDao.otherAccountListeners + imageDao.contentListeners + queries.database.imageDao.catalogListeners + queries.database.imageDao.playerListeners + queries.database.imageDao.contentIdListeners + queries.database.programDao.keyListeners
  }
}
