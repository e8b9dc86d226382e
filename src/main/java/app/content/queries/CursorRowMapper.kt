package app.content.queries

import com.squareup.sqldelight.db.SqlCursor

internal class CursorRowMapper : Function1<SqlCursor, Any?> {
  private val transformer: Function4<String, String, Double, String, Any?> = ImageModelFactory

  /**
   * Columns 0 to 3 feed role, imageId, ratio and caption in that order. Any null column throws
   * through !!.
   */
  override fun invoke(cursor: SqlCursor): Any? {
    val str1 = cursor.getString(0)!!
    val str2 = cursor.getString(1)!!
    val dbl = cursor.getDouble(2)!!
    val str3 = cursor.getString(3)!!
    return transformer(str1, str2, dbl, str3)
  }
}
