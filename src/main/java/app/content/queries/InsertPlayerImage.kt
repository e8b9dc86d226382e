/*
 * Binds role, imageId, ratio, caption and contentId to parameters 1 to 5. Ratio and caption may be
 * null and then bind SQL NULL, while the types make role and contentId non-null.
 */
package app.content.queries

internal class InsertPlayerImage(
    private val role: String,
    private val imageId: Long,
    private val ratio: String?,
    private val caption: String?,
    private val contentId: String,
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
  override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
    statement.bindString(1, role)
    statement.bindLong(2, imageId)
    statement.bindString(3, ratio)
    statement.bindString(4, caption)
    statement.bindString(5, contentId)
  }
}
