package app.content.queries

internal class PlayerPersistentIconMapper : (ff.b_2) -> Any {
  val mapper: (Long, String, String, String) -> Any = ProgramIconRecordFactory

  /**
   * Columns are read in select-list order. A NULL in any column makes !! throw.
   */
  override fun invoke(cursor: ff.b_2): Any {
    val imageId = cursor.L(0)!!
    val name = cursor.J0(1)!!
    val ratio = cursor.J0(2)!!
    val role = cursor.J0(3)!!
    return mapper(imageId, name, ratio, role)
  }
}
