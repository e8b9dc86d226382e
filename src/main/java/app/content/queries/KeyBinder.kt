/*
 * Binds a non-null key string as the statement's single parameter at position 1.
 */
package app.content.queries

internal class KeyBinder(
  private val key: String,
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
  override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
    statement.bindString(1, key)
  }
}
