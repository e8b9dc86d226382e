package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

internal class IconRoleQueries(
  database: ContentDatabase,
  val driver: ff.c_2,
) : df.e_2(driver) {
  /**
   * Safe to add and iterate at the same time, but every add copies the whole backing array.
   */
  val listeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()
}
