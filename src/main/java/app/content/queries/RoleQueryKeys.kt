/*
 * Joins the player metadata DAO's listeners and the program DAO's role listeners into one new list
 * for a PlayerImageQueries owner.
 */
package app.content.queries

internal class RoleQueryKeys(
  private val queries: PlayerImageQueries,
) : () -> Any {
  override fun invoke(): Any {
    val database = queries.database
    return database.playerMetadataDao.listeners + database.programDao.roleListeners
  }
}
