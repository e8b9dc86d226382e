/*
 * Returns the playerMetadataDao and programDao player-image listener lists joined together,
 * rebuilt on every call.
 */
package app.content.queries

internal class ImageTableKeys(
  private val `$parent`: PlayerImageQueries,
) : Function0<Any?> {
  override fun invoke(): Any? = `$parent`.database.playerMetadataDao.listeners +
      `$parent`.database.programDao.playerImageListeners
}
