package app.content.queries

internal class IconTypeMapper : (ff.b_2) -> Any {
  val mapper: (String, Long, Long) -> Any = IconRecordFactory

  /**
   * Expects text in column 0 and integers in columns 1 and 2. A NULL makes !! throw.
   */
  override fun invoke(cursor: ff.b_2): Any {
    val type = cursor.J0(0)!!
    val timecodeOn = cursor.L(1)!!
    val timecodeOff = cursor.L(2)!!
    return mapper(type, timecodeOn, timecodeOff)
  }
}
