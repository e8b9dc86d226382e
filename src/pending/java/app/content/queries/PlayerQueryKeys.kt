/*
 * Joins seven listener lists into one new list for an IconQueries owner. They come from the lock,
 * player image, image role, program, lock type, chapter type and content DAOs. From the image role
 * and content DAOs it takes the plain listeners lists, where insertIcon notifies
 * playerLockListeners and catalogIconListeners.
 */
package app.content.queries

internal class PlayerQueryKeys(
  private val queries: IconQueries,
) : () -> Any {
  override fun invoke(): Any {
    val database = queries.database
    return database.lockDao.listeners + database.playerImageDao.listeners + queries.database.imageRoleDao.listeners + queries.database.programDao.programIconListeners + queries.database.lockTypeDao.listeners + queries.database.chapterTypeDao.listeners + queries.database.contentDao.listeners
  }
}
