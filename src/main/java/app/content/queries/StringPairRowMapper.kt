/*
 * Maps a row to a key-value object: column 0 must be non-null, column 1 may be NULL, and both go
 * to KeyValueFactory.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.internal.Lambda

class StringPairRowMapper : Lambda<Any>(1), (SqlCursor) -> Any {
    val pairFactory: (String, String?) -> Any = KeyValueFactory
    override fun invoke(cursor: SqlCursor): Any {
        val c0 = cursor.getString(0)!!
        return pairFactory(c0, cursor.getString(1))
    }
}
