/*
 * Binds five captured values to statement positions 1 to 5 in constructor order, with the second
 * bound as a long.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class StringLongStringsBinder(
  private val str1: String,
  private val long1: Long,
  private val str2: String,
  private val str3: String,
  private val str4: String,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * The order must match the statement's placeholders.
   */
  override fun invoke(sb: SqlPreparedStatement) {
    sb.bindString(1, str1)
    sb.bindLong(2, long1)
    sb.bindString(3, str2)
    sb.bindString(4, str3)
    sb.bindString(5, str4)
  }
}
