/*
 * Reads column 0 as a Long; the !! throws NullPointerException when that column is NULL.
 */
package app.content.queries

internal object LongMapper : (com.squareup.sqldelight.db.SqlCursor) -> Long {
  override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Long = cursor.getLong(0)!!
}
