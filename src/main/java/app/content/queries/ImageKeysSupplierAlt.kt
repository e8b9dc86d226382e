/*
 * Behaves like ImageKeysSupplier and returns the chapterTypeDao listener list of the parent's
 * database.
 */
package app.content.queries

internal class ImageKeysSupplierAlt(
  private val `$parent`: ProgramIconQueries,
) : Function0<Any?> {
  override fun invoke(): Any? = `$parent`.database.chapterTypeDao.listeners
}
