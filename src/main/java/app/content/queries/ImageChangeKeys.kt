/*
 * On each call, joins six listener lists from the parent's database into one new list, the same
 * set that ImageQueries notifies after Image writes.
 */
package app.content.queries

internal class ImageChangeKeys(
  private val `$parent`: ImageQueries,
) : Function0<Any?> {
  override fun invoke(): Any? = `$parent`.database.programDao.imageListeners +
      `$parent`.database.playerMetadataDao.listeners + `$parent`.database.advisoryIconDao.listeners +
      `$parent`.database.drmDao.listeners + `$parent`.database.playerLockDao.listeners +
      `$parent`.database.programDao.playerImageListeners
}
