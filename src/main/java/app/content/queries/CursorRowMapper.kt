/*
 * Maps one result row to an image model: it reads four columns in order and hands them to
 * ImageModelFactory through a four-argument function field.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlCursor

internal class CursorRowMapper : Function1<SqlCursor, Any?> {
  private val transformer: Function4<String, String, Double, String, Any?> = ImageModelFactory

  override fun invoke(cursor: SqlCursor): Any? {
    // Columns 0 to 3 must follow the select order; each `!!` throws if that column holds NULL.
    val role = cursor.getString(0)!!
    val imageId = cursor.getString(1)!!
    val ratio = cursor.getDouble(2)!!
    val caption = cursor.getString(3)!!
    return transformer(role, imageId, ratio, caption)
  }
}
