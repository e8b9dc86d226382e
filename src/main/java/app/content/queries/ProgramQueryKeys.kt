/*
 * Joins the program icon listeners with the image DAO's catalog, player and content id listeners
 * into one new list on each call.
 */
package app.content.queries

internal class ProgramQueryKeys(
  private val queries: DatabaseQueries,
) : () -> Any {
  override fun invoke(): Any {
    val database = queries.database
    return database.programDao.iconListeners + database.imageDao.catalogListeners + database.imageDao.playerListeners + database.imageDao.contentIdListeners
  }
}
