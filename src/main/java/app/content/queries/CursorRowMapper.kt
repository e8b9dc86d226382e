package app.content.queries

import jalretra.b_2

internal class CursorRowMapper : Function1<b_2, Any?> {
  private val transformer: Function4<String, String, Double, String, Any?> = ImageModelFactory

  /**
   * Columns 0 to 3 feed role, imageId, ratio and caption in that order. Any null column throws
   * through !!.
   */
  override fun invoke(cursor: b_2): Any? {
    val str1 = cursor.J0(0)!!
    val str2 = cursor.J0(1)!!
    val dbl = cursor.u0(2)!!
    val str3 = cursor.J0(3)!!
    return transformer(str1, str2, dbl, str3)
  }
}
