/*
 * Binds three captured strings to parameters 1, 2 and 3 of a prepared statement, so the
 * statement's placeholders must take them in that order.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ThreeStringArgsBinder(
  private val str1: String,
  private val str2: String,
  private val str3: String,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(sb: SqlPreparedStatement) {
    sb.bindString(1, str1)
    sb.bindString(2, str2)
    sb.bindString(3, str3)
  }
}
