/*
 * Keeps one copy-on-write listener list beside a transacter on the given driver, so queries can
 * register while a notify walks the list.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

class ImageRoleQueries(
  database: ContentDatabase,
  val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver) {
  val listeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()
}
