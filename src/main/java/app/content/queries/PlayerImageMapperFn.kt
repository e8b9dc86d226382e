/*
 * Reads imageId, name, ratio and role from columns 0 to 3 and passes them by position to
 * ProgramIconRecordFactory. Ratio fills that factory's type slot and role fills its caption slot.
 */
package app.content.queries

internal class PlayerPersistentIconMapper : (com.squareup.sqldelight.db.SqlCursor) -> Any {
  val mapper: (Long, String, String, String) -> Any = ProgramIconRecordFactory

  override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any {
    val imageId = cursor.getLong(0)!!
    val name = cursor.getString(1)!!
    val ratio = cursor.getString(2)!!
    val role = cursor.getString(3)!!
    return mapper(imageId, name, ratio, role)
  }
}
