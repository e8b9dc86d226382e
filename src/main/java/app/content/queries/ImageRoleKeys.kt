/*
 * Returns the lock DAO's listener list from the database behind an AdvisoryIconQueries.
 */
package app.content.queries

internal class ImageRoleKeys(
  private val queries: AdvisoryIconQueries,
) : () -> Any {
  override fun invoke(): Any {
    return queries.database.lockDao.listeners
  }
}
