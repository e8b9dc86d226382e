/*
 * Joins the programDao header listeners with three imageDao listener lists and builds the joined
 * list again on each call.
 */
package app.content.queries

internal class ImageHeaderKeys(
  private val `$parent`: DatabaseQueries,
) : Function0<Any?> {
  override fun invoke(): Any? = `$parent`.database.programDao.headerListeners + `$parent`.database.imageDao.listeners +
      `$parent`.database.imageDao.statusListeners + `$parent`.database.imageDao.ratioListeners
}
