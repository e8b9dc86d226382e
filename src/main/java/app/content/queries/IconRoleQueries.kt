/*
 * Pairs a transacter on the given driver with one listener list. CopyOnWriteArrayList lets queries
 * register while a notify iterates a snapshot.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

class IconRoleQueries(
  database: ContentDatabase,
  val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver) {
  val listeners: MutableList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()
}
