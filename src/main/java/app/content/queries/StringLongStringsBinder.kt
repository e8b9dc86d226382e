package app.content.queries

import jalretra.e_2

internal class StringLongStringsBinder(
  private val str1: String,
  private val long1: Long,
  private val str2: String,
  private val str3: String,
  private val str4: String,
) : Function1<e_2, Unit> {
  /**
   * Only position 2 takes the Long; positions 1, 3, 4 and 5 take strings in argument order.
   */
  override fun invoke(sb: e_2) {
    sb.c(1, str1)
    sb.e(2, long1)
    sb.c(3, str2)
    sb.c(4, str3)
    sb.c(5, str4)
  }
}
