package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * The collection's iteration order decides the positions. An empty collection binds nothing.
 */
internal class StringListBinder(
  private val listStr: Collection<String>,
) : Function1<SqlPreparedStatement, Unit> {
  // Binds each string to its 1-based parameter position.
  override fun invoke(sb: SqlPreparedStatement) {
    listStr.forEachIndexed { index, list -> sb.bindString(index + 1, list) }
  }
}
