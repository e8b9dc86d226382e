package app.content.queries

import jalretra.e_2

/**
 * The collection's iteration order decides the positions. An empty collection binds nothing.
 */
internal class StringListBinder(
  private val listStr: Collection<String>,
) : Function1<e_2, Unit> {
  // Binds each string to its 1-based parameter position.
  override fun invoke(sb: e_2) {
    listStr.forEachIndexed { index, list -> sb.c(index + 1, list) }
  }
}
