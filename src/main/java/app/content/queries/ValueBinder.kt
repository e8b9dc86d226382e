/*
 * Binds a non-null value string as the statement's single parameter at position 1.
 */
package app.content.queries

internal class ValueBinder(
  private val value: String,
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
  override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
    statement.bindString(1, value)
  }
}
