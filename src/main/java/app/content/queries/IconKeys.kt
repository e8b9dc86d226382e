/*
 * Joins the chapter DAO's listeners and the program DAO's image-role listeners into one new list
 * on each call.
 */
package app.content.queries

internal class IconKeys(
  private val queries: ImageStatusQueries,
) : () -> Any {
  override fun invoke(): Any {
    val database = queries.database
    return database.chapterDao.listeners + database.programDao.imageRoleListeners
  }
}
