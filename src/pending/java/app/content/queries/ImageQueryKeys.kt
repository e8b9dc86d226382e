/*
 * Joins nine listener lists in order into one new list on each call. They come from the image, DRM
 * type, chapter type and advisory icon DAOs, and the result is typed as Any.
 */
package app.content.queries

internal class ImageQueryKeys(
  private val queries: ProgramQueries2,
) : () -> Any {
  override fun invoke(): Any {
    val imageDao = queries.database.imageDao
    return imageDao.otherAccountListeners + imageDao.contentListeners + queries.database.imageDao.catalogListeners + queries.database.imageDao.playerListeners + queries.database.drmTypeDao.secondaryListeners + queries.database.chapterTypeDao.listeners + queries.database.advisoryIconDao.listeners + queries.database.imageDao.contentIdListeners + queries.database.drmTypeDao.listeners
  }
}
