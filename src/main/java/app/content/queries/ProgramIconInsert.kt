/*
 * Binds programId, iconId, type and caption to parameters 1 to 4; only caption may be null, and a
 * null caption binds SQL NULL.
 */
package app.content.queries

internal class ProgramIconInsert(
  private val programId: String,
  private val iconId: String,
  private val type: String,
  private val caption: String?,
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
  override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
    statement.bindString(1, programId)
    statement.bindString(2, iconId)
    statement.bindString(3, type)
    statement.bindString(4, caption)
  }
}
