/*
 * Binds a nullable id as the first statement parameter; a null id is bound as SQL NULL.
 */
package app.content.queries

internal class IdBinder(
  private val id: String?,
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
  override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
    statement.bindString(1, id)
  }
}
