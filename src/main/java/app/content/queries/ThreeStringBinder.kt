package app.content.queries

import jalretra.e_2

/**
 * Positions 1 to 3 follow the argument order, so swapping arguments swaps the bound values.
 */
internal fun ThreeStringBinder(
  str1: String,
  str2: String,
  str3: String,
): e_2.() -> Unit = { 
  c(1, str1)
  c(2, str2)
  c(3, str3)
}
