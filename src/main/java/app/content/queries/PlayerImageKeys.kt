/*
 * Returns the chapter DAO's listener list from the database behind a ChapterQueries.
 */
package app.content.queries

internal class PlayerImageKeys(
  private val queries: ChapterQueries,
) : () -> Any {
  override fun invoke(): Any {
    return queries.database.chapterDao.listeners
  }
}
