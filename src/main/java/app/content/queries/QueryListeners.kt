package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

internal class QueryListeners(
  database: ContentDatabase,
  val driver: ff.c_2,
) : df.e_2(driver) {
  /**
   * Copy-on-write lists: iteration sees a snapshot, so adding mid-iteration does not throw
   * ConcurrentModificationException.
   */
  val imageRoleListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  val imageListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  val iconListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  val qualityListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  val playerImageListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  val programIconListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  val programListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  val playerListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  val keyListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  val roleListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()

  init {
    // This listener list is created but never kept.
    CopyOnWriteArrayList<df.a_2<*>>()
  }

  /**
   * Declared after init, so this list is initialized only after the init block has run.
   */
  val additionalListeners: MutableList<df.a_2<*>> = CopyOnWriteArrayList()
}
