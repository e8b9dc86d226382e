package app.content.queries

import jalretra.e_2

/**
 * Class form of ThreeStringBinder with the same positions 1 to 3.
 */
internal class ThreeStringArgsBinder(
  private val str1: String,
  private val str2: String,
  private val str3: String,
) : Function1<e_2, Unit> {
  override fun invoke(sb: e_2) {
    sb.c(1, str1)
    sb.c(2, str2)
    sb.c(3, str3)
  }
}
