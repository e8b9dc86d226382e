package app.content.queries

internal object LongMapper : (ff.b_2) -> Long {
  /**
   * Reads column 0 only. The !! throws if that column holds NULL.
   */
  override fun invoke(cursor: ff.b_2): Long = cursor.L(0)!!
}
