/*
 * Reads column 0 as a long and columns 1 to 3 as strings, then hands them to PlayerImageMapper;
 * any null column throws.
 */
package app.content.queries

import com.squareup.sqldelight.db.SqlCursor

class MapCursorToRow : Function1<SqlCursor, Any> {
    val rowMapper: (Long, String, String, String) -> Any = PlayerImageMapper

    override fun invoke(cursor: SqlCursor): Any = rowMapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)!!,
        cursor.getString(3)!!
    )
}
