package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

internal class ImageRoleQueries(
  database: ContentDatabase,
  val driver: ff.c_2,
) : df.e_2(driver) {
  /**
   * Copy-on-write allows adding listeners while another thread iterates, without
   * ConcurrentModificationException.
   */
  val listeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()
}
