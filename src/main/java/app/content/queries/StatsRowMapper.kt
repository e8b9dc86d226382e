/*
 * Passes columns 0 to 3 as strings to ProgramMapper; only column 2 may be NULL, and any other NULL
 * makes !! throw.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.internal.Lambda

class StatsRowMapper : Lambda<Any>(1), (SqlCursor) -> Any {
    val rowFactory: (String, String, String?, String) -> Any = ProgramMapper
    override fun invoke(cursor: SqlCursor): Any {
        val c0 = cursor.getString(0)!!
        val c1 = cursor.getString(1)!!
        val c2 = cursor.getString(2)
        val c3 = cursor.getString(3)!!
        return rowFactory(c0, c1, c2, c3)
    }
}
