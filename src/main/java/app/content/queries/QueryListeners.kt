/*
 * Holds eleven separate copy-on-write listener lists, one for each group of dependent queries,
 * beside a transacter on the given driver. Code that notifies picks lists like these and joins
 * them with + so one write reaches several groups.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

class QueryListeners(
  database: ContentDatabase,
  val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver) {
  /**
   * CopyOnWriteArrayList copies itself on each add or remove. A notify that iterates a list
   * therefore sees a fixed snapshot while queries attach or detach on other threads.
   */
  val imageRoleListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  val imageListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  val iconListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  val qualityListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  val playerImageListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  val programIconListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  val programListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  val playerListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  val keyListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  val roleListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

  init {
    // This listener list is created but never kept.
    CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>>()
  }

  /**
   * Kotlin runs initializers in source order, so this list is created after the init block above
   * has run.
   */
  val additionalListeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()
}
