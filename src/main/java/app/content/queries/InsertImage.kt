/*
 * Binds an image insert's values in order: name, imageId, ratio and contentId go to positions 1 to
 * 4. A null contentId is bound as SQL NULL.
 */
package app.content.queries

internal class InsertImage(
    private val name: String,
    private val imageId: Long,
    private val ratio: Long,
    private val contentId: String?,
) : (com.squareup.sqldelight.db.SqlPreparedStatement) -> Unit {
  override fun invoke(statement: com.squareup.sqldelight.db.SqlPreparedStatement) {
    statement.bindString(1, name)
    statement.bindLong(2, imageId)
    statement.bindLong(3, ratio)
    statement.bindString(4, contentId)
  }
}
