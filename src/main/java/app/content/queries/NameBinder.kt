/*
 * Binds a non-null name as the first and only statement parameter.
 */
package app.content.queries

internal class NameBinder(
  private val name: String,
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
  override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
    statement.bindString(1, name)
  }
}
