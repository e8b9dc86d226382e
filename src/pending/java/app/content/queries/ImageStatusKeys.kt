/*
 * Returns chapterDao listeners plus programDao image-status listeners, joined into a new list on
 * every call.
 */
package app.content.queries

internal class ImageStatusKeys(
  private val `$parent`: ImageStatusQueries,
) : Function0<Any?> {
  override fun invoke(): Any? = `$parent`.database.chapterDao.listeners + `$parent`.database.programDao.imageStatusListeners
}
