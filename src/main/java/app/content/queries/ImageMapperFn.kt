package app.content.queries

internal class ImageMapper : (ff.b_2) -> Any {
  val mapper: (Long, String, String, String) -> Any = ImageRecordFactory

  /**
   * Reads columns 0 to 3 in select order. A NULL in any of them makes !! throw.
   */
  override fun invoke(cursor: ff.b_2): Any {
    val idx = cursor.L(0)!!
    val name = cursor.J0(1)!!
    val type = cursor.J0(2)!!
    val index = cursor.J0(3)!!
    return mapper(idx, name, type, index)
  }
}
