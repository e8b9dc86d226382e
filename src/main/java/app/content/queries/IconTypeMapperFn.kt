/*
 * Reads one cursor row as type, on timecode and off timecode from columns 0 to 2, and hands them
 * to IconRecordFactory.
 */
package app.content.queries

internal class IconTypeMapper : (com.squareup.sqldelight.db.SqlCursor) -> Any {
  val mapper: (String, Long, Long) -> Any = IconRecordFactory

  override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any {
    // Each !! throws NullPointerException if that column is NULL in the row.
    val type = cursor.getString(0)!!
    val timecodeOn = cursor.getLong(1)!!
    val timecodeOff = cursor.getLong(2)!!
    return mapper(type, timecodeOn, timecodeOff)
  }
}
