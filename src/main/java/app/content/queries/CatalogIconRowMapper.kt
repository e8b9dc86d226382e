/*
 * Reads a catalog icon row's columns in SELECT order and hands them to CatalogIconMapper.
 */
package app.content.queries

internal class CatalogIconRowMapper : (com.squareup.sqldelight.db.SqlCursor) -> Any {
    val mapper: (Long, String, String, String) -> Any = CatalogIconMapper

    /**
     * Every column uses !!, so a NULL anywhere throws.
     */
    override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any =
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
        )
}
