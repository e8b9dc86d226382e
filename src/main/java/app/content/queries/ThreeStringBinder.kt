/*
 * Returns a receiver lambda that binds the three strings to positions 1 to 3 when it runs against
 * a statement.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlPreparedStatement

internal fun ThreeStringBinder(
  str1: String,
  str2: String,
  str3: String,
): SqlPreparedStatement.() -> Unit = { 
  bindString(1, str1)
  bindString(2, str2)
  bindString(3, str3)
}
