/*
 * Returns the parent database's chapterTypeDao listener list, read again on every call.
 */
package app.content.queries

internal class ImageKeysSupplier(
  private val `$parent`: ProgramIconQueries,
) : Function0<Any?> {
  override fun invoke(): Any? = `$parent`.database.chapterTypeDao.listeners
}
