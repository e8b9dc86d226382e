/*
 * Turns a row's columns 0, 1 and 2 (string, double, string) into an object via ImageFactory; a
 * NULL in any of them makes !! throw.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.internal.Lambda

class DurationRowMapper : Lambda<Any>(1), (SqlCursor) -> Any {
    val rowFactory: (String, Double, String) -> Any = ImageFactory
    override fun invoke(cursor: SqlCursor): Any {
        val c0 = cursor.getString(0)!!
        val c1 = cursor.getDouble(1)!!
        val c2 = cursor.getString(2)!!
        return rowFactory(c0, c1, c2)
    }
}
