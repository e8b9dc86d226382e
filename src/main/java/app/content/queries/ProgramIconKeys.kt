/*
 * Returns the lock type DAO's listener list from the database behind a PlayerIconQueries.
 */
package app.content.queries

internal class ProgramIconKeys(
  private val queries: PlayerIconQueries,
) : () -> Any {
  override fun invoke(): Any {
    return queries.database.lockTypeDao.listeners
  }
}
