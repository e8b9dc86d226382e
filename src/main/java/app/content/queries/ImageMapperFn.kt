/*
 * Reads a row's idx, name, type and index from columns 0 to 3 and passes them by position to
 * ImageRecordFactory. The fourth value becomes the caption of an AdvisoryIcon.
 */
package app.content.queries

internal class ImageMapper : (com.squareup.sqldelight.db.SqlCursor) -> Any {
  val mapper: (Long, String, String, String) -> Any = ImageRecordFactory

  override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any {
    val idx = cursor.getLong(0)!!
    val name = cursor.getString(1)!!
    val type = cursor.getString(2)!!
    val index = cursor.getString(3)!!
    return mapper(idx, name, type, index)
  }
}
